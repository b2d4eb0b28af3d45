/*
 * Client map screen that draws stations, route lines and online players seen from above, pans on
 * drag, zooms or scrolls a side list on the wheel, and selects routes and stations on click. World
 * X and Z become pixels as (coord - camera) * scale plus the screen centre, a formula every draw
 * and hit test repeats. Routes come from RouteRegistrationFormScreen.CLIENT_ROUTES and find their
 * stops by name through stationNameToPos.
 */
package com.fenvirel.zzzs.item.railway_map;

import com.fenvirel.zzzs.data.Route;
import com.fenvirel.zzzs.item.route_registration_form.RouteRegistrationFormScreen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

public class RailwayMapScreen extends class_437 {
    private final Map<class_2338, String> stations;
    /**
     * Reverse index used for route lines; when two positions share a name, the one seen last in
     * stations' iteration order wins.
     */
    private final Map<String, class_2338> stationNameToPos = new HashMap<>();
    /**
     * Replaced whole by updatePlayers, so a player missing from the latest map drops off.
     */
    private Map<String, class_2338> players;

    private double cameraX;
    private double cameraZ;
    private double scale = 0.5D;

    private int tickCounter = 0;

    /**
     * Compared by id() everywhere, so an equal-id Route from a fresh sync still counts as
     * selected.
     */
    private Route selectedRoute = null;
    /**
     * Null until a station dot is clicked; once set, the right list draws and takes clicks and
     * wheel input.
     */
    private String selectedStationName = null;
    private static final int LIST_WIDTH = 120;
    private int leftListScroll = 0;
    private int rightListScroll = 0;

    public RailwayMapScreen(Map<class_2338, String> stations, Map<String, class_2338> players) {
        super(class_2561.method_43471("item.zzzs.railway_map"));

        this.stations = stations;
        this.players = players;

        for (Map.Entry<class_2338, String> entry : stations.entrySet())
            this.stationNameToPos.put(entry.getValue(), entry.getKey());
    }

    public void updatePlayers(Map<String, class_2338> players) {
        this.players = players;
    }

    /**
     * Centres on the local player when field_22787 and its field_1724 exist; otherwise the camera
     * keeps its values, 0 and 0 on a new screen.
     */
    protected void method_25426() {
        super.method_25426();

        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            this.cameraX = this.field_22787.field_1724.method_23317();
            this.cameraZ = this.field_22787.field_1724.method_23321();
        }
    }

    /**
     * tickCounter counts 1, 2, 3, 4, 5; on reaching 5 it resets to 0 and one
     * RequestMapUpdatePayload is sent, so a request goes out every fifth call.
     */
    public void method_25393() {
        super.method_25393();

        this.tickCounter++;
        if (this.tickCounter >= 5) {
            this.tickCounter = 0;
            ClientPlayNetworking.send(new RequestMapUpdatePayload());
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    /**
     * Draws in layers, each over the last: fill, route lines, station dots, player squares, left
     * list, right list when a station is selected, then super.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, -1);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        List<Route> displayedRoutes = getVisibleRoutes();
        for (Route route : RouteRegistrationFormScreen.CLIENT_ROUTES) {
            if (route.stationNames().size() < 2) {
                continue;
            }
            boolean isSelected = (this.selectedRoute != null && this.selectedRoute.id().equals(route.id()));
            boolean isGrayed = (this.selectedRoute != null && !isSelected);
            // With a route selected, all others switch to one fixed colour; otherwise the route's
            // colour gets its top eight bits set, so 0x3366CC becomes 0xFF3366CC.
            int color = isGrayed ? -5592406 : (route.color() | 0xFF000000);

            // One segment per consecutive pair of stop names: stops A, B, C give A-B and B-C; an
            // unknown name drops every segment touching it, so A, X, C with X unknown draws
            // nothing.
            for (int i = 0; i < route.stationNames().size() - 1; i++) {
                String s1 = route.stationNames().get(i);
                String s2 = route.stationNames().get(i + 1);

                class_2338 p1 = this.stationNameToPos.get(s1);
                class_2338 p2 = this.stationNameToPos.get(s2);
                if (p1 == null || p2 == null)
                    continue;

                // Example: block X 100, cameraX 60, scale 0.5 and field_22789 320 give round(40 *
                // 0.5) + 160 = 180.
                int x1 = Math.round((float)((p1.method_10263() - this.cameraX) * this.scale)) + centerX;
                int z1 = Math.round((float)((p1.method_10260() - this.cameraZ) * this.scale)) + centerY;

                int x2 = Math.round((float)((p2.method_10263() - this.cameraX) * this.scale)) + centerX;
                int z2 = Math.round((float)((p2.method_10260() - this.cameraZ) * this.scale)) + centerY;
                
                drawLine(context, x1, z1, x2, z2, color, isSelected ? 4 : 2);
            }
        }

        for (Map.Entry<class_2338, String> entry : this.stations.entrySet()) {
            class_2338 pos = entry.getKey();
            String name = entry.getValue();

            int sx = Math.round((float)((pos.method_10263() - this.cameraX) * this.scale)) + centerX;
            int sz = Math.round((float)((pos.method_10260() - this.cameraZ) * this.scale)) + centerY;

            // Culled only beyond a 100-pixel margin, so names of stations just past an edge still
            // draw partly.
            if (sx <= -100 || sx >= this.field_22789 + 100 || sz <= -100 || sz >= this.field_22790 + 100) continue;

            context.method_25294(sx - 2, sz - 2, sx + 2, sz + 2, -16777216);
            context.method_51433(this.field_22793, name, sx - this.field_22793.method_1727(name) / 2, sz + 6, -16777216, false);
        }

        for (Map.Entry<String, class_2338> entry : this.players.entrySet()) {
            String name = entry.getKey();
            class_2338 pos = entry.getValue();

            int sx = Math.round((float)((pos.method_10263() - this.cameraX) * this.scale)) + centerX;
            int sz = Math.round((float)((pos.method_10260() - this.cameraZ) * this.scale)) + centerY;

            if (sx <= -100 || sx >= this.field_22789 + 100 || sz <= -100 || sz >= this.field_22790 + 100)
                continue;

            context.method_25294(sx - 4, sz - 4, sx + 4, sz + 4, -65536);
            context.method_51433(this.field_22793, name, sx - this.field_22793.method_1727(name) / 2, sz + 8, -65536, false);
        }

        renderLeftList(context, mouseX, mouseY, displayedRoutes);
        if (this.selectedStationName != null) {
            renderRightList(context, mouseX, mouseY);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Header at 25 minus leftListScroll, then rows 12 pixels tall every 14 starting 15 below it;
     * rows above 40 are skipped but still advance y. Example: with scroll 28 the header sits at
     * -3, rows at 12 and 26 are skipped and the third draws at 40.
     */
    private void renderLeftList(class_332 context, int mouseX, int mouseY, List<Route> routes) {
        context.method_25294(0, 20, LIST_WIDTH, this.field_22790, -872415232);
        int startY = 25;
        int y = startY - this.leftListScroll;


        context.method_51433(this.field_22793, "线路：", 5, y, -1, false);
        y += 15;

        for (Route route : routes) {
            if (y > this.field_22790) break;
            if (y < startY + 15) { y += 14; continue; }

            boolean isHovered = (mouseX >= 0 && mouseX < LIST_WIDTH && mouseY >= y && mouseY < y + 12);
            boolean isSelected = (this.selectedRoute != null && this.selectedRoute.id().equals(route.id()));

            int bgColor = isSelected ? -11184811 : (isHovered ? -13421773 : 0);
            context.method_25294(0, y, LIST_WIDTH, y + 12, bgColor);
            context.method_25294(2, y + 2, 10, y + 10, route.color() | 0xFF000000);
            context.method_51433(this.field_22793, route.name(), 14, y + 2, -1, false);
            y += 14;
        }
    }

    /**
     * Same layout against the right edge, header at 10 and first row at 25 before scrolling;
     * stopping routes are refiltered from CLIENT_ROUTES each frame by exact name match.
     */
    private void renderRightList(class_332 context, int mouseX, int mouseY) {
        int x = this.field_22789 - LIST_WIDTH;
        context.method_25294(x, 0, this.field_22789, this.field_22790, -872415232);
        int y = 10 - this.rightListScroll;

        context.method_51433(this.field_22793, "停靠 " + this.selectedStationName + " 的线路:", x + 5, y, -1, false);
        y += 15;

        List<Route> stoppingRoutes = RouteRegistrationFormScreen.CLIENT_ROUTES.stream()
                .filter(r -> r.stationNames().contains(this.selectedStationName))
                .collect(Collectors.toList());

        for (Route route : stoppingRoutes) {
            if (y > this.field_22790) break;
            // Hidden rows still take their 14-pixel step, matching the hit test in method_25402.
            if (y < -20) { y += 14; continue; }

            boolean isHovered = (mouseX >= x && mouseX < this.field_22789 && mouseY >= y && mouseY < y + 12);
            boolean isSelected = (this.selectedRoute != null && this.selectedRoute.id().equals(route.id()));

            int bgColor = isSelected ? -11184811 : (isHovered ? -13421773 : 0);
            context.method_25294(x, y, this.field_22789, y + 12, bgColor);
            context.method_25294(x + 2, y + 2, x + 10, y + 10, route.color() | 0xFF000000);
            context.method_51433(this.field_22793, route.name(), x + 14, y + 2, -1, false);
            y += 14;
        }
    }

    /**
     * Keeps a route when any stop with a known position projects inside 0..field_22789 by
     * 0..field_22790, edges included; the 100-pixel marker margin doesn't apply, and a segment
     * crossing the view with both ends outside doesn't count.
     */
    private List<Route> getVisibleRoutes() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        return RouteRegistrationFormScreen.CLIENT_ROUTES.stream()
                .filter(route -> {
                    for (String stationName : route.stationNames()) {
                        class_2338 pos = this.stationNameToPos.get(stationName);
                        if (pos != null) {
                            int sx = Math.round((float)((pos.method_10263() - this.cameraX) * this.scale)) + centerX;
                            int sz = Math.round((float)((pos.method_10260() - this.cameraZ) * this.scale)) + centerY;

                            if (sx >= 0 && sx <= this.field_22789 && sz >= 0 && sz <= this.field_22790)
                                return true;
                        }
                    }
                    return false;
                }).collect(Collectors.toList());
    }

    /**
     * Walks the segment in unit steps, filling a square of side thickness, rounded down to even,
     * at each rounded point while i stays below length. Example: (0,0) to (3,4) has length 5 and
     * stamps (0,0), (1,1), (1,2), (2,2), (2,3).
     */
    private void drawLine(class_332 context, int x1, int y1, int x2, int y2, int color, int thickness) {
        float dx = (x2 - x1);
        float dy = (y2 - y1);
        float length = (float)Math.sqrt((dx * dx + dy * dy));

        if (length == 0.0F) return;
        dx /= length;
        dy /= length;
        for (int i = 0; i < length; i++) {
            int px = Math.round(x1 + dx * i);
            int py = Math.round(y1 + dy * i);
            context.method_25294(px - thickness / 2, py - thickness / 2, px + thickness / 2, py + thickness / 2, color);
        }
    }

    /**
     * Only button 0 is handled here, testing the left list, then the right list, then station
     * dots; the first hit returns true, and clicking the already selected route clears it.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            if (mouseX < LIST_WIDTH) {
                int startY = 25;
                int y = startY - this.leftListScroll + 15;
                // Re-run so rows line up with the list just drawn, which holds as long as the
                // camera hasn't moved between frame and click.
                List<Route> displayedRoutes = getVisibleRoutes();
                for (Route route : displayedRoutes) {
                    // Rows scrolled behind the header are not drawn, so they take no click.
                    if (y < startY + 15) { y += 14; continue; }
                    if (mouseY >= y && mouseY < y + 12) {
                        if (this.selectedRoute != null && this.selectedRoute.id().equals(route.id())) {
                            this.selectedRoute = null;
                        } else {
                            this.selectedRoute = route;
                        }
                        return true;
                    }
                    y += 14;
                }
            }

            if (mouseX > this.field_22789 - LIST_WIDTH && this.selectedStationName != null) {
                int y = 25 - this.rightListScroll;
                List<Route> stoppingRoutes = RouteRegistrationFormScreen.CLIENT_ROUTES.stream()
                        .filter(r -> r.stationNames().contains(this.selectedStationName))
                        .collect(Collectors.toList());
                for (Route route : stoppingRoutes) {
                    if (mouseY >= y && mouseY < y + 12) {
                        if (this.selectedRoute != null && this.selectedRoute.id().equals(route.id())) {
                            this.selectedRoute = null;
                        } else {
                            this.selectedRoute = route;
                        }
                        return true;
                    }
                    y += 14;
                }
            }

            int centerX = this.field_22789 / 2;
            int centerY = this.field_22790 / 2;
            for (Map.Entry<class_2338, String> entry : this.stations.entrySet()) {
                class_2338 pos = entry.getKey();
                String name = entry.getValue();
                int sx = Math.round((float)((pos.method_10263() - this.cameraX) * this.scale)) + centerX;
                int sz = Math.round((float)((pos.method_10260() - this.cameraZ) * this.scale)) + centerY;
                // A hit is strictly under 4 pixels from the dot's centre on both axes; with
                // overlapping dots, the first in stations' iteration order wins.
                if (Math.abs(mouseX - sx) < 4.0D && Math.abs(mouseY - sz) < 4.0D) {
                    this.selectedStationName = name;
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Pans for any button: dividing the pixel delta by scale turns it into blocks, and subtracting
     * makes the map follow the cursor. Example: at scale 0.5, dragging 10 pixels right lowers
     * cameraX by 20.
     */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        this.cameraX -= deltaX / this.scale;
        this.cameraZ -= deltaY / this.scale;

        return true;
    }

    /**
     * The left panel takes the wheel first, then the right panel while a station is selected,
     * otherwise it zooms. Example: leftListScroll 0 with verticalAmount -1 becomes 10, and with +1
     * becomes -10 and is reset to 0.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (mouseX < LIST_WIDTH) {
            this.leftListScroll = (int)(this.leftListScroll - verticalAmount * 10.0D);
            if (this.leftListScroll < 0) this.leftListScroll = 0;
            return true;
        }

        if (mouseX > this.field_22789 - LIST_WIDTH && this.selectedStationName != null) {
            this.rightListScroll = (int)(this.rightListScroll - verticalAmount * 10.0D);
            if (this.rightListScroll < 0) this.rightListScroll = 0;
            return true;
        }

        // Each event changes scale by one 1.1 factor whatever its size, then method_15350 bounds
        // it to 0.01..20; the camera stays put, so zoom centres on the screen middle.
        if (verticalAmount != 0.0D) {
            double zoomFactor = 1.1D;
            if (verticalAmount > 0.0D) {
                this.scale *= zoomFactor;
            } else {
                this.scale /= zoomFactor;
            }
            this.scale = class_3532.method_15350(this.scale, 0.01D, 20.0D);

            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    public boolean method_25421() {
        return false;
    }
}
