/*
 * Provides a tabbed client screen for listing, creating, editing and deleting routes, backed by
 * the static CLIENT_ROUTES list that updateRoutes replaces. Each button handler changes a tab or
 * state enum, then calls method_41843 so that method_25426 rebuilds the widgets for the new state.
 * Typed text is copied into tempRouteName, tempRouteNote and stationValues before each rebuild,
 * because the rebuild creates fresh text fields from those values. Saving sends a
 * CreateRoutePayload and deleting sends a DeleteRoutePayload. method_25394 paints a white
 * background, draws the widgets, then draws tab-specific extras on top.
 */
package com.fenvirel.zzzs.item.route_registration_form;

import com.fenvirel.zzzs.data.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class RouteRegistrationFormScreen extends class_437 {

    /**
     * Shared by every instance and replaced as a whole by updateRoutes; searches and the routes
     * list read it at the moment they run.
     */
    public static List<Route> CLIENT_ROUTES = new ArrayList<>();

    /**
     * index sets each tab button's x offset: startX + index * 60.
     */
    private enum Tab {
        ROUTES(0, "gui.zzzs.route_form.tab.routes", "线路"),
        NEW(1, "gui.zzzs.route_form.tab.new", "新建"),
        EDIT(2, "gui.zzzs.route_form.tab.edit", "修改"),
        DELETE(3, "gui.zzzs.route_form.tab.delete", "删除");

        final int index;
        final String translationKey;
        final String defaultText;

        Tab(int index, String translationKey, String defaultText) {
            this.index = index;
            this.translationKey = translationKey;
            this.defaultText = defaultText;
        }
    }

    private Tab currentTab = Tab.ROUTES;

    private class_342 routeNameField;
    private class_342 routeNoteField;
    /**
     * RGB without alpha; 0xFF000000 is OR-ed in when drawing so the swatch is opaque.
     */
    private int selectedColor = 0xFFFFFF;
    private class_342 hexField;
    private class_342 overviewSearchField;

    /**
     * The edit flow runs SEARCH, then SELECT after a search, then EDITING after a result is
     * clicked; EDITING reuses the new-route form.
     */
    private enum EditState {
        SEARCH, SELECT, EDITING
    }

    private EditState editState = EditState.SEARCH;
    private class_342 editSearchField;
    private List<Route> editSearchResults = new ArrayList<>();
    private Route editSelectedRoute;

    /**
     * The source of truth for station text across rebuilds; stationFields holds that text only
     * until the next rebuild.
     */
    private List<String> stationValues = new ArrayList<>();
    private List<class_342> stationFields = new ArrayList<>();
    private int scrollOffset = 0;
    private int routesScrollOffset = 0;

    /**
     * The delete flow runs SEARCH, then SELECT after a search, then CONFIRM after a result is
     * clicked.
     */
    private enum DeleteState {
        SEARCH, SELECT, CONFIRM
    }

    private DeleteState deleteState = DeleteState.SEARCH;
    private class_342 deleteSearchField;
    private List<Route> deleteSearchResults = new ArrayList<>();
    private Route deleteSelectedRoute;

    private final Random random = new Random();
    /**
     * Holds the name and note across rebuilds and carries the selected route's values into the
     * edit form.
     */
    private String tempRouteName = "";
    private String tempRouteNote = "";

    public RouteRegistrationFormScreen() {
        super(class_2561.method_43471("item.zzzs.route_registration_form"));
        // Starts with two blank station entries, the minimum that the minus button keeps.
        if (stationValues.isEmpty()) {
            stationValues.add("");
            stationValues.add("");
        }
    }

    /**
     * Only the ROUTES tab triggers a rebuild here; other tabs pick up the new list on their next
     * search.
     */
    public void updateRoutes(List<Route> routes) {
        CLIENT_ROUTES = routes;
        if (currentTab == Tab.ROUTES) {
            this.method_41843();
        }
    }

    /**
     * Draws only the empty-result message in SELECT; the other edit states draw nothing extra
     * here.
     */
    private void renderEditTab(class_332 context, int centerX, int contentY) {
        if (editState == EditState.SELECT) {
            if (editSearchResults.isEmpty()) {
                String text = "未找到线路 (No routes found)";
                context.method_51433(field_22793, text, centerX - field_22793.method_1727(text) / 2, contentY + 40,
                        0xFFFF0000, false);
            }
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Four 60-wide tabs span 240 pixels, so starting at width/2 - 120 centres them; with a
        // width of 400 they sit at x = 80, 140, 200 and 260.
        int startX = this.field_22789 / 2 - 120;
        int startY = 20;
        int buttonWidth = 60;
        int buttonHeight = 20;

        for (Tab tab : Tab.values()) {
            this.method_37063(class_4185.method_46430(class_2561.method_43471(tab.translationKey), button -> {
                // Entering NEW or EDIT clears the form; entering DELETE or EDIT returns that flow
                // to SEARCH. ROUTES keeps its state, and both scroll offsets reset on every tab
                // switch.
                if (tab == Tab.NEW) {
                    stationValues.clear();
                    stationValues.add("");
                    stationValues.add("");
                    selectedColor = 0xFFFFFF;
                    tempRouteName = "";
                    tempRouteNote = "";
                } else if (tab == Tab.DELETE) {
                    deleteState = DeleteState.SEARCH;
                    deleteSearchResults.clear();
                    deleteSelectedRoute = null;
                } else if (tab == Tab.EDIT) {
                    editState = EditState.SEARCH;
                    editSearchResults.clear();
                    editSelectedRoute = null;
                    tempRouteName = "";
                    tempRouteNote = "";
                }
                currentTab = tab;
                scrollOffset = 0;
                routesScrollOffset = 0;
                this.method_41843();
            }).method_46434(startX + tab.index * buttonWidth, startY, buttonWidth, buttonHeight).method_46431());
        }

        int contentTop = 50;
        int centerX = this.field_22789 / 2;

        // Layout for every tab starts at y = 50, below the tab row at y = 20.
        if (currentTab == Tab.NEW) {
            initNewRouteTab(centerX, contentTop);
        } else if (currentTab == Tab.ROUTES) {
            initRoutesTab();
        } else if (currentTab == Tab.DELETE) {
            initDeleteTab(centerX, contentTop);
        } else if (currentTab == Tab.EDIT) {
            initEditTab(centerX, contentTop);
        }
    }

    private void initRoutesTab() {
        int centerX = this.field_22789 / 2;
        // The filter text is read on every frame by renderRoutesTab, so the list updates as the
        // user types without a button.
        overviewSearchField = new class_342(field_22793, centerX - 100, 75, 200, 20,
                class_2561.method_43470("Search Route"));
        overviewSearchField.method_1880(50);
        this.method_37063(overviewSearchField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("刷新/Refresh"), button -> this.method_41843())
                .method_46434(this.field_22789 - 80, this.field_22790 - 30, 70, 20)
                .method_46431());
    }

    private void initDeleteTab(int centerX, int contentTop) {
        switch (deleteState) {
            case SEARCH -> {
                // A button with a no-op handler and field_22763 set false serves as a static
                // label.
                this.method_37063(class_4185.method_46430(class_2561.method_43470("Search Name:"), b -> {
                }).method_46434(centerX - 100, contentTop, 80, 20).method_46431()).field_22763 = false;
                deleteSearchField = new class_342(field_22793, centerX - 10, contentTop, 110, 20,
                        class_2561.method_43470("Search"));
                this.method_37063(deleteSearchField);
                this.method_37063(
                        class_4185.method_46430(class_2561.method_43470("确定 (Search)"), button -> performSearch())
                                .method_46434(centerX - 40, contentTop + 30, 80, 20)
                                .method_46431());
            }
            case SELECT -> {
                int y = contentTop;
                this.method_37063(class_4185.method_46430(class_2561.method_43470("Back to Search"),
                        button -> {
                            deleteState = DeleteState.SEARCH;
                            this.method_41843();
                        })
                        .method_46434(centerX - 150, y, 80, 20)
                        .method_46431());
                y += 30;
                // Only the back button is added when nothing matched; renderDeleteTab then draws
                // the "not found" message.
                if (deleteSearchResults.isEmpty())
                    return;
                // Each result button captures its own route, so the click selects that route
                // without looking it up again.
                for (Route route : deleteSearchResults) {
                    String label = route.name() + " (" + route.note() + ")";
                    this.method_37063(
                            class_4185.method_46430(class_2561.method_43470(label), button -> {
                                deleteSelectedRoute = route;
                                deleteState = DeleteState.CONFIRM;
                                this.method_41843();
                            }).method_46434(centerX - 100, y, 200, 20).method_46431());
                    y += 25;
                }
            }
            case CONFIRM -> {
                int y = contentTop + 40;
                this.method_37063(class_4185.method_46430(class_2561.method_43470("是 (Yes)"), button -> deleteRoute())
                        .method_46434(centerX - 60, y, 50, 20)
                        .method_46431());
                // No closes the screen without sending anything, the same as Yes does after
                // sending.
                this.method_37063(class_4185.method_46430(class_2561.method_43470("否 (No)"), button -> this.method_25419())
                        .method_46434(centerX + 10, y, 50, 20)
                        .method_46431());
            }
        }
    }

    /**
     * Matching is a case-sensitive substring test on the name; an empty query matches every route.
     */
    private void performSearch() {
        String query = deleteSearchField.method_1882();
        deleteSearchResults = CLIENT_ROUTES.stream()
                .filter(r -> r.name().contains(query))
                .collect(Collectors.toList());
        deleteState = DeleteState.SELECT;
        this.method_41843();
    }

    private void deleteRoute() {
        // Guarded because the Yes button exists only in CONFIRM, which is entered only after a
        // route is picked.
        if (deleteSelectedRoute != null) {
            ClientPlayNetworking.send(new DeleteRoutePayload(deleteSelectedRoute.id()));
            this.method_25419();
        }
    }

    private void initEditTab(int centerX, int contentTop) {
        switch (editState) {
            case SEARCH -> {
                this.method_37063(class_4185.method_46430(class_2561.method_43470("Search Name:"), b -> {
                }).method_46434(centerX - 100, contentTop, 80, 20).method_46431()).field_22763 = false;
                editSearchField = new class_342(field_22793, centerX - 10, contentTop, 110, 20,
                        class_2561.method_43470("Search"));
                this.method_37063(editSearchField);
                this.method_37063(
                        class_4185.method_46430(class_2561.method_43470("确定 (Search)"), button -> performEditSearch())
                                .method_46434(centerX - 40, contentTop + 30, 80, 20)
                                .method_46431());
            }
            case SELECT -> {
                int y = contentTop;
                this.method_37063(class_4185.method_46430(class_2561.method_43470("Back to Search"),
                        button -> {
                            editState = EditState.SEARCH;
                            this.method_41843();
                        })
                        .method_46434(centerX - 150, y, 80, 20)
                        .method_46431());
                y += 30;

                if (!editSearchResults.isEmpty()) {
                    for (Route route : editSearchResults) {
                        String label = route.name() + " (" + route.note() + ")";
                        this.method_37063(
                                class_4185.method_46430(class_2561.method_43470(label), button -> {
                                    editSelectedRoute = route;
                                    editState = EditState.EDITING;
                                    tempRouteName = route.name();
                                    tempRouteNote = route.note();
                                    selectedColor = route.color();
                                    stationValues = new ArrayList<>(route.stationNames());
                                    this.method_41843();
                                }).method_46434(centerX - 100, y, 200, 20).method_46431());
                        y += 25;
                    }
                }
            }
            // Because the form is shared, saveRoute tells an edit from a new route by checking
            // currentTab and editSelectedRoute.
            case EDITING -> {
                // The selected route's values were loaded into the temp fields when it was picked
                initNewRouteTab(centerX, contentTop);
            }
        }
    }

    private void performEditSearch() {
        String query = editSearchField.method_1882();
        editSearchResults = CLIENT_ROUTES.stream()
                .filter(r -> r.name().contains(query))
                .collect(Collectors.toList());
        editState = EditState.SELECT;
        this.method_41843();
    }

    /**
     * Rows start at contentTop: name at 50, colour at 75, note at 105, and the +/- buttons at 135.
     * Station fields are placed each frame by renderNewTab.
     */
    private void initNewRouteTab(int centerX, int contentTop) {
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Name:"), b -> {
        }).method_46434(centerX - 100, contentTop, 40, 20).method_46431()).field_22763 = false;
        routeNameField = new class_342(field_22793, centerX - 50, contentTop, 150, 20,
                class_2561.method_43470("Route Name"));
        routeNameField.method_1852(tempRouteName);
        this.method_37063(routeNameField);

        int colorY = contentTop + 25;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("RGB:"), b -> {
        }).method_46434(centerX - 100, colorY, 40, 20).method_46431()).field_22763 = false;
        hexField = new class_342(field_22793, centerX - 50, colorY, 60, 20, class_2561.method_43470("Hex"));
        // toHexString drops leading zeros, so pure green 0x00FF00 gives "FF00", and the loop pads
        // it back to "00FF00".
        String hexString = Integer.toHexString(selectedColor).toUpperCase();
        while (hexString.length() < 6)
            hexString = "0" + hexString;
        hexField.method_1852(hexString);
        // Six hex digits cover the 24-bit RGB value.
        hexField.method_1880(6);
        hexField.method_1863(this::onHexColorChanged);
        this.method_37063(hexField);

        int noteY = colorY + 30;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("备注:"), b -> {
        }).method_46434(centerX - 100, noteY, 40, 20).method_46431()).field_22763 = false;
        routeNoteField = new class_342(field_22793, centerX - 50, noteY, 150, 20, class_2561.method_43470("Note"));
        routeNoteField.method_1852(tempRouteNote);
        this.method_37063(routeNoteField);

        int stationsY = noteY + 30;

        // The field text is saved before adding a row, or the rebuild would refill every field
        // from stale stationValues.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> {
            saveStationFieldValues();
            stationValues.add("");
            method_41843();
        }).method_46434(centerX + 110, stationsY, 20, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("-"), button -> {
            // Removal stops at two stations, so the form always shows at least two station rows.
            if (stationValues.size() > 2) {
                saveStationFieldValues();
                stationValues.remove(stationValues.size() - 1);
                method_41843();
            }
        }).method_46434(centerX + 110, stationsY + 25, 20, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zzzs.save"), button -> saveRoute())
                .method_46434(centerX - 40, this.field_22790 - 30, 80, 20)
                .method_46431());

        // Cleared so that saveStationFieldValues reads only the fields from the latest rebuild;
        // the fields start at (0,0) and renderNewTab moves them.
        stationFields.clear();
        for (String val : stationValues) {
            class_342 field = new class_342(field_22793, 0, 0, 150, 20, class_2561.method_43470("Station"));
            field.method_1852(val);
            field.method_1880(50);
            stationFields.add(field);
            this.method_37063(field);
        }
    }

    /**
     * Called before every rebuild and before saving, so text typed since the last rebuild is kept;
     * the null checks cover the case where the form has not been built yet.
     */
    private void saveStationFieldValues() {
        if (routeNameField != null)
            tempRouteName = routeNameField.method_1882();
        if (routeNoteField != null)
            tempRouteNote = routeNoteField.method_1882();
        stationValues.clear();
        for (class_342 field : stationFields) {
            stationValues.add(field.method_1882());
        }
    }

    /**
     * Lowercase input is rewritten in uppercase and the method returns without parsing, so only
     * uppercase text is parsed. Input that cannot be parsed, including an empty field, leaves
     * selectedColor at its last valid value.
     */
    private void onHexColorChanged(String text) {
        String upper = text.toUpperCase();
        if (!upper.equals(text)) {
            hexField.method_1852(upper);
            return;
        }
        try {
            selectedColor = Integer.parseInt(text, 16);
        } catch (NumberFormatException e) {
            // ignore
        }
    }

    private void saveRoute() {
        // Name and note are read from the fields directly; saveStationFieldValues then updates the
        // stations, which are filtered so that blank rows are dropped.
        String name = routeNameField.method_1882();
        String note = routeNoteField.method_1882();
        saveStationFieldValues();
        List<String> stations = stationValues.stream().filter(s -> !s.isEmpty()).collect(Collectors.toList());

        // A missing name or a route with no non-blank station returns silently, keeping the form
        // open with its text.
        if (name.isEmpty()) {
            return;
        }
        if (stations.isEmpty())
            return;

        Route route;
        // An edit passes the existing id to the five-argument constructor so the server can match
        // the route; a new route uses the four-argument form. Both are sent as a
        // CreateRoutePayload.
        if (currentTab == Tab.EDIT && editSelectedRoute != null) {
            route = new Route(name, selectedColor, note, stations, editSelectedRoute.id());
        } else {
            route = new Route(name, selectedColor, note, stations);
        }

        ClientPlayNetworking.send(new CreateRoutePayload(route));
        // Switches straight to ROUTES without the tab-button resets; the next NEW or EDIT tab
        // click clears the form.
        currentTab = Tab.ROUTES;
        this.method_41843();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Background is drawn in method_25394 instead
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Plain white background
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFFFFFFFF);

        int centerX = this.field_22789 / 2;
        int contentY = 60;

        // The switch covers all four Tab values; the title is drawn for every tab except NEW.
        String title = switch (currentTab) {
            case ROUTES -> "当前线路列表";
            case NEW -> "新建线路";
            case EDIT -> "修改线路";
            case DELETE -> "删除线路";
        };

        if (currentTab != Tab.NEW) {
            context.method_51433(field_22793, title, centerX - field_22793.method_1727(title) / 2, contentY, 0xFF000000,
                    false);
        }

        // Widgets are drawn after the background and title, and the tab extras after the widgets,
        // so the swatch and messages appear on top.
        super.method_25394(context, mouseX, mouseY, delta);

        if (currentTab == Tab.NEW || (currentTab == Tab.EDIT && editState == EditState.EDITING)) {
            renderNewTab(context, centerX);
        } else if (currentTab == Tab.ROUTES) {
            renderRoutesTab(context, centerX);
        } else if (currentTab == Tab.DELETE) {
            renderDeleteTab(context, centerX, contentY);
        } else if (currentTab == Tab.EDIT) {
            renderEditTab(context, centerX, contentY);
        }
    }

    private void renderNewTab(class_332 context, int centerX) {
        // A 20x20 colour swatch at y = 75, to the right of the hex field (which spans centerX - 50
        // to centerX + 10), with a black outline.
        context.method_25294(centerX + 20, 75, centerX + 40, 95, 0xFF000000 | selectedColor);
        context.method_49601(centerX + 20, 75, 20, 20, 0xFF000000);

        // Stations are stacked 25 pixels apart from y = 165 minus scrollOffset; with no scroll
        // that gives 165, 190, 215 and so on.
        int startStationY = 165 - scrollOffset;

        for (int i = 0; i < stationFields.size(); i++) {
            class_342 field = stationFields.get(i);
            field.method_46421(centerX - 50);
            field.method_46419(startStationY + i * 25);
        }
    }

    private void renderRoutesTab(class_332 context, int centerX) {
        // Scrollable list
        int listY = 105;
        int rowHeight = 20;

        // Filter logic
        List<Route> displayedRoutes;
        // Filters on every frame with the same case-sensitive name test as the search buttons.
        if (overviewSearchField != null && !overviewSearchField.method_1882().isEmpty()) {
            String query = overviewSearchField.method_1882();
            displayedRoutes = CLIENT_ROUTES.stream()
                    .filter(r -> r.name().contains(query))
                    .collect(Collectors.toList());
        } else {
            displayedRoutes = CLIENT_ROUTES;
        }

        int y = listY - routesScrollOffset;
        int listBottom = this.field_22790 - 30;

        // Clip rendering to the list area and skip rows outside it
        context.method_44379(0, listY, this.field_22789, listBottom);

        for (Route route : displayedRoutes) {
            // A row is skipped only when it lies entirely above the list. With routesScrollOffset
            // 50, rows at 55 and 75 are skipped, and the row at 95 is drawn but clipped to 105 and
            // below.
            if (y + rowHeight < listY) { // Above
                y += rowHeight;
                continue;
            }
            if (y > listBottom) { // Below
                break;
            }

            context.method_25294(centerX - 100, y, centerX - 80, y + 16, 0xFF000000 | route.color());
            context.method_51433(field_22793, route.name(), centerX - 70, y + 4, 0xFF000000, false);
            context.method_51433(field_22793, route.note(), centerX + 20, y + 4, 0xFF555555, false);

            y += rowHeight;
        }
        context.method_44380();

        if (displayedRoutes.isEmpty()) {
            // Tells apart having no routes at all from a filter that matches nothing.
            String noRoutesText = CLIENT_ROUTES.isEmpty() ? "暂无注册线路 (No Routes)" : "未找到匹配线路 (No Matches)";
            context.method_51433(field_22793, noRoutesText, centerX - field_22793.method_1727(noRoutesText) / 2, 120,
                    0xFFAAAAAA, false);
        }
    }

    private void renderDeleteTab(class_332 context, int centerX, int contentY) {
        if (deleteState == DeleteState.SELECT) {
            if (deleteSearchResults.isEmpty()) {
                String text = "未找到线路 (No routes found)";
                context.method_51433(field_22793, text, centerX - field_22793.method_1727(text) / 2, contentY + 40,
                        0xFFFF0000, false);
            }
        } else if (deleteState == DeleteState.CONFIRM) {
            String text = "确认删除？ (Confirm Delete?)";
            context.method_51433(field_22793, text, centerX - field_22793.method_1727(text) / 2, contentY + 20,
                    0xFFFF0000, false);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (currentTab == Tab.NEW || (currentTab == Tab.EDIT && editState == EditState.EDITING)) {
            // One wheel notch of 1.0 moves the offset by 10 pixels; scrolling up past the top
            // clamps to 0.
            scrollOffset -= (int) (verticalAmount * 10);
            if (scrollOffset < 0)
                scrollOffset = 0;
            return true;
        }
        if (currentTab == Tab.ROUTES) {
            routesScrollOffset -= (int) (verticalAmount * 10);
            if (routesScrollOffset < 0)
                routesScrollOffset = 0;
            return true;
        }
        // Other tabs and edit states pass the scroll to the default handling.
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
}
