/*
 * Shows a list of data objects as a grid of cells inside a scroll pane, with single or multiple
 * selection that is pushed to data bindings. build asks the LCell factory for one Group per item
 * and places the groups in the inner table in the order computeRowAndColumn produces. Each cell
 * gets either a touch listener that selects its item or, in multi-select mode, a check button
 * copied from a template. When the list is focusable, addFocus records the selection by identity,
 * rebuilds in single-select mode so the factory can show the selected cell, and pushes the
 * selection to each registered DataBind. setItems, setRowAndColumn and setMutilSelectedMode do not
 * rebuild, so build must follow them.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.bind.Bindable;
import com.badlogic.gdx.scenes.scene2d.ui.bind.DataBind;
import com.badlogic.gdx.scenes.scene2d.ui.bind.DataBind.Callback;
import com.badlogic.gdx.scenes.scene2d.ui.bind.WidgetSetToModleBind;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GTouchConflictPane;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GUiDefaultResourceManager;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

public class GList extends ScrollPane implements Bindable, GTouchConflictPane {
    /**
     * create a item group add to the list
     */
    public abstract static class LCell {
        /**
         * Called by build once for each placed item: itemIndex is the item's position in items,
         * and isSelected is true only for a selected item in single-select mode on a focusable
         * list. build clears the returned group's listeners right afterwards, so any listener
         * added here is dropped.
         */
        public abstract Group create(final GList gl, Object data, int itemIndex, boolean isSelected);
    }

    /**
     * Attached to each cell in single-select mode. It selects the cell's item on touch down,
     * before any click completes, and returns InputListener's default result.
     */
    class CellTouchListener extends InputListener {
        private GList list;
        private int index;

        CellTouchListener(GList list, int index) {
            this.list = list;
            this.index = index;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            list.addFocus(index);
            return super.touchDown(event, x, y, pointer, button);
        }
    }

    /**
     * Attached in multi-select mode either to the whole cell or to its check button alone,
     * depending on allCellArea at build time.
     */
    class MutiSelectorClickListener extends ClickListener {
        private Button selectButton;
        private Object item;
        private GList list;

        MutiSelectorClickListener(GList list, Button selectButton, Object item) {
            this.selectButton = selectButton;
            this.item = item;
            this.list = list;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // With allCellArea the button is untouchable, so the click on the cell toggles it
            // here. Otherwise the click reached the button itself, and its checked state is read
            // as it stands.
            if (allCellArea) {
                selectButton.setChecked(!selectButton.isChecked());
            }

            // A checked button adds the item through addFocus, which also pushes to binds; an
            // unchecked one only drops the item from the selection.
            if (selectButton.isChecked()) {
                list.addFocus(item);
            } else {
                list.removeSelectItem(item);
            }
        }
    }

    /**
     * Removes, by identity, every selected item from items; the selection and the built table are
     * left as they are.
     */
    public final DataBind.Callback DELETE = new Callback() {
        @Override
        public void callback() {
            items.removeAll(selectedItems, true);
        }
    };
    public DataBind.Callback SORT;
    /**
     * Rebuilds the cells from the current items and selection, keeping the scroll position.
     */
    public DataBind.Callback UPDATE = new Callback() {
        @Override
        public void callback() {
            build(false);
        }
    };

    /**
     * Marker in rowAndColumnIndices that ends a table row; item indices are never negative, so the
     * marker cannot clash with one.
     */
    private static final int LINE_BREAK = -2;
    /**
     * Shared by every GList and created on the first construction from the default check images:
     * the unchecked image for up and down, the checked image for the checked state.
     */
    private static Button.ButtonStyle defaultMutiButtonStyle;
    /**
     * DataBind entries driven together by updateModel and updateWidget; it holds binds from bind
     * and bindGetSelectItems, but not from bindSelectButton.
     */
    private Array binds = new Array();

    /**
     * Overwritten by each created cell, so after build it holds the size of the last cell built.
     */
    private float cellHeight;
    float cellWidth;
    /**
     * Vertical page number; build sets it when scrolling to the end.
     */
    int curPage;

    private LCell cellFactory;
    private Table listTable = new Table();
    Array items = new Array(); // data models items
    /**
     * Build order from computeRowAndColumn: item indices, with LINE_BREAK after each table row.
     */
    private IntArray rowAndColumnIndices = new IntArray();
    private boolean focusable = true;

    /**
     * Cleared by setTouchResponseInvalid(false); while false, addFocus updates the selection
     * without rebuilding.
     */
    private boolean canBuildLayout = true;
    /**
     * Selected items in the order they were added, compared by identity; single-select mode keeps
     * at most one.
     */
    Array selectedItems = new Array();
    private boolean isMutilSelected = false;
    /**
     * Template only: its style, bounds, scale, rotation, origin and color are copied onto a new
     * button for each cell, so edits made through getMutiButton apply on the next build.
     */
    private Button mutilButton;
    /**
     * Read at build time and on each click: true puts the selection listener on the whole cell,
     * false on the check button alone.
     */
    boolean allCellArea = true;

    /**
     * Rows per page; zero or less puts all items on one page and derives the row count from
     * column.
     */
    private int row = 0;
    /**
     * Items per row of a page; it must be at least 1, because computeRowAndColumn divides by it.
     */
    private int column = 1;
    private boolean isPageScroll = true;

    /**
     * The list starts with no items and no cells; use addItem, or setItems followed by build.
     */
    public GList(LCell factory, ScrollPane.ScrollPaneStyle style, boolean focusable, int row, int column) {
        super(null);

        this.cellFactory = factory;
        this.focusable = focusable;
        setStyle(style);
        setWidget(listTable);

        if (defaultMutiButtonStyle == null) {
            TextureRegionDrawable checkDrawable = new TextureRegionDrawable(GUiDefaultResourceManager.getInstance().getDefautCheckOn());
            TextureRegionDrawable upDrawable = new TextureRegionDrawable(GUiDefaultResourceManager.getInstance().getDefautCheckOff());
            defaultMutiButtonStyle = new Button.ButtonStyle(upDrawable, upDrawable, checkDrawable);
        }

        mutilButton = new Button(GList.defaultMutiButtonStyle);

        this.row = row;
        this.column = column;

        GList.this.listTable.align(Align.topLeft);
    }

    private void addFlickScrollListener() {
        // ScrollPane's own flick listener must not cancel this one's touch focus.
        setCancelTouchFocus(false);
        addListener(new ActorGestureListener()
        {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button)
            {

                if (Math.abs(velocityX) > 150)
                {
                    float itemWidth = cellWidth;
                    float pageWidth = getWidth() / cellWidth * itemWidth;
                    float du = MathUtils.clamp(amountX, 0, maxX) % pageWidth;
                    amountX -= velocityX < 0?-(pageWidth - du):du;
                    clamp();
                    event.getStage().cancelTouchFocusExcept(this, GList.this);
                }

                if(Math.abs(velocityY) > 150)
                {
                    if(amountY>0&&amountY<maxY)
                        curPage = velocityY<0?--curPage:++curPage;

                    if(amountY<0){
                        amountY = 0;
                        curPage = 0;
                    }else if(amountY>maxY){
                        amountY = maxY;
                        curPage = (int)(maxY/getHeight());
                    }else {
                        amountY = (int)amountY/(int)getHeight()*getHeight();
                        System.out.println(((int) amountY / (int) getHeight())+"_____________");
                        if(velocityY<0){
                            amountY -= getHeight();
                        }else {
                            amountY += getHeight();
                        }
                    }
                    amountY = MathUtils.clamp(amountY,0,maxY);
                    System.out.println(curPage+"#################### curpage "+amountY);
                    clamp();
                    System.err.println(amountY+"######## end");
                    event.getStage().cancelTouchFocusExcept(this, GList.this);
                }
            }
            @Override
            public boolean handle(Event event)
            {
                if ((super.handle(event)))
                {
                    InputEvent inputEvent = (InputEvent)event;
                    if (inputEvent.getType() == InputEvent.Type.touchDown)
                    {
                        GTouchConflictPane.setTouchResponseInvalid(GList.this, false);
                        flingTimer = 0;
                        setScrollbarsVisible(true);
                    }
                }
                else
                    return false;
                return true;
            }
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY)
            {
                System.out.println(deltaY+" ............");
                event.getStage().cancelTouchFocusExcept(this, GList.this);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                setScrollbarsVisible(true);
                GTouchConflictPane.setTouchResponseInvalid(GList.this, true);
                clamp();
            }
        });
    }

    private void addSelectItem(int index) {
        if (index < 0 || index >= items.size) {
            throw new IllegalArgumentException();
        }
        addSelectItem(items.get(index));
    }

    /**
     * An item that is already selected is ignored. Otherwise single-select mode clears the
     * selection first, so it never holds more than one item.
     */
    private void addSelectItem(Object data) {
        if (!selectedItems.contains(data, true)) {
            if (!isMutilSelected) {
                selectedItems.clear();
            }
            selectedItems.add(data);
        }
    }

    /**
     * Table row r lists, for each page p in turn, the items p*perPage + r*column + c, so pages sit
     * side by side and each table row ends with LINE_BREAK; slots past the last item are skipped.
     * With 5 items, row 2 and column 2: perPage is 4, pageCount is 2, and the order is
     * 0,1,4,BREAK,2,3,BREAK.
     */
    private void computeRowAndColumn() {
        rowAndColumnIndices.clear();
        int rows = row;
        if (rows <= 0) {
            // Derived again on every build, so one page holds all items. At least 1, so a list
            // with no items builds empty.
            rows = Math.max(1, (items.size + column - 1) / column);
        }

        int itemCountPerPage = rows * column;
        // Page count rounded up: 5 items at 4 per page give 1 + 1 = 2, and no items give 0, so
        // nothing is added.
        int pageCount = items.size / itemCountPerPage + (((items.size % itemCountPerPage) == 0) ? 0 : 1);
        for (int i = 0; i < itemCountPerPage * pageCount; ++i) {
            // Here rowIndex counts pages (0 to pageCount-1) and currentPageIndex counts table
            // rows; the loop walks one table row, pageCount*column slots, at a time.
            int rowIndex = (i % (pageCount * column)) / column;
            int currentPageIndex = i / (pageCount * column);
            int columnIndex = (i % (pageCount * column)) % column;
            int itemIndex = currentPageIndex * column + columnIndex + rowIndex * itemCountPerPage;
            if (itemIndex < items.size) {
                rowAndColumnIndices.add(itemIndex);
            }

            // The last slot of the last page closes the table row, even when that slot had no
            // item.
            if (columnIndex == column - 1 && rowIndex == pageCount - 1) {
                rowAndColumnIndices.add(LINE_BREAK);
            }
        }
    }

    /**
     * An index outside items throws. Apart from that check, the call does nothing when the list is
     * not focusable.
     */
    public void addFocus(int index) {
        if (index < 0 || index >= items.size) {
            throw new IllegalArgumentException();
        }

        if (focusable) {
            addSelectItem(index);
            // Single-select rebuilds so the factory sees the new isSelected, while multi-select
            // shows the selection through the check button. The rebuild is also skipped while
            // canBuildLayout is false.
            if (canBuildLayout && !isMutilSelected) {
                build(false);
            }
            // Pushes the selection to every bind, even when the item was already selected.
            updateModel();
        }
    }

    public void addFocus(Object data) {
        // An item that is not in items gives index -1 and so throws.
        addFocus(items.indexOf(data, true));
    }

    /**
     * Rebuilds at once, keeping the scroll position.
     */
    public void addItem(Object data) {
        items.add(data);
        build(false);
    }

    @Override
    public void bind(DataBind bindModel) {
        binds.add(bindModel);
    }

    /**
     * Registers a bind that reads getSelectedItems by name, so it runs on each updateModel and
     * updateWidget.
     */
    public void bindGetSelectItems(Object model, String property, Callback... callbacks) {
        bind(new WidgetSetToModleBind(this, Array.class, "getSelectedItems", model, property, callbacks));
    }

    /**
     * This bind is not registered; it is pushed only when the given button is clicked.
     */
    public void bindSelectButton(Button button, Object model, String property, Callback... callbacks) {
        final DataBind bind = new WidgetSetToModleBind(this, Array.class, "getSelectedItems", model, property, callbacks);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                bind.updateModel();
            }
        });
    }

    /**
     * Rebuilds every cell from scratch, so each factory call and listener is fresh. With
     * scrollToEnd it scrolls to the bottom and sets curPage to the page count, rounded up.
     */
    public void build(boolean scrollToEnd) {
        listTable.clear();
        computeRowAndColumn();
        for (int i = 0; i < rowAndColumnIndices.size; ++i) {
            int itemIndex = rowAndColumnIndices.get(i);
            if (itemIndex == LINE_BREAK) {
                listTable.row();
                continue;
            } else {
                final Object data = items.get(itemIndex);

                final int index = itemIndex;

                boolean isFocus = selectedItems.contains(data, true);
                // Only single-select, focusable lists pass a selected state to the factory.
                boolean isSelected = isFocus && focusable && !isMutilSelected;
                Group c = cellFactory.create(GList.this, data, index, isSelected);
                // Drops any listeners the factory added, so only the listener attached below
                // handles selection.
                c.clearListeners();
                cellWidth = c.getWidth();
                cellHeight = c.getHeight();

                if (isMutilSelected) {
                    // A new button for each cell shares the template's style; its checked state
                    // comes from the selection, not from the template.
                    final Button button = new Button(mutilButton.getStyle());
                    if (allCellArea) {
                        c.addListener(new MutiSelectorClickListener(this, button, data));
                        button.setTouchable(Touchable.disabled);
                    } else {
                        button.addListener(new MutiSelectorClickListener(this, button, data));
                        button.setTouchable(Touchable.enabled);
                    }
                    button.setBounds(mutilButton.getX(), mutilButton.getY(), mutilButton.getWidth(),
                            mutilButton.getHeight());
                    button.setScale(mutilButton.getScaleX(), mutilButton.getScaleY());
                    button.setRotation(mutilButton.getRotation());
                    button.setOrigin(mutilButton.getOriginX(), mutilButton.getOriginY());
                    button.setColor(mutilButton.getColor());
                    if (isFocus) {
                        button.setChecked(true);
                    }
                    c.addActor(button);
                } else {
                    c.addListener(new CellTouchListener(this, index));
                }

                listTable.add(c);
            }
        }
        // Lays out the pane so that getMaxY below reflects the new table.
        layout();
        System.out.println(cellHeight);
        if (scrollToEnd) {
            setScrollY(getMaxY());
            // Rounded up: maxY 250 with height 100 gives (int)(2.5 + 1) = 3, and maxY 200 gives 2.
            curPage = (int)(getMaxY()/getHeight()+(getMaxY()%getHeight()!=0?1:0));
        }
    }

    /**
     * Returns -1 if no item selected.
     */
    public int getFirstFocusId() {
        // The first item in selection order; its position is -1 if it has since left items.
        return selectedItems.size == 0 ? -1 : items.indexOf(selectedItems.get(0), true);
    }

    /**
     * Positions follow selection order, not list order; a selected item that is no longer in items
     * gives -1.
     */
    public int[] getFocusIds() {
        int[] out = new int[selectedItems.size];
        int idx = 0;
        for (Object data : selectedItems) {
            out[idx] = items.indexOf(data, true);
            idx++;
        }
        return out;
    }

    public Button getMutiButton() {
        return mutilButton;
    }

    /**
     * With nothing selected, Array.get throws here, unlike getFirstFocusId.
     */
    public Object getSelectedItem() {
        return selectedItems.get(0);
    }

    /**
     * Returns the live selection array, so later selection changes alter it.
     */
    public Array getSelectedItems() {
        return selectedItems;
    }

    /**
     * Compares by identity, like every selection check here.
     */
    public boolean isFocused(int index) {
        if (index < 0 || index >= items.size) {
            throw new IllegalArgumentException();
        }

        return selectedItems.contains(items.get(index), true);
    }

    public boolean isMutilSelectedMode() {
        return isMutilSelected;
    }

    public void removeSelectItem(int index) {
        if (index < 0 || index >= items.size) {
            throw new IllegalArgumentException();
        }
        removeSelectItem(items.get(index));
    }

    /**
     * Neither rebuilds nor pushes to binds.
     */
    public void removeSelectItem(Object data) {
        if (selectedItems.contains(data, true)) {
            selectedItems.removeValue(data, true);
        }
    }

    /**
     * Keeps the caller's array rather than a copy, and neither rebuilds nor clears the selection;
     * call build afterwards.
     */
    public void setItems(Array listData) {
        items = listData;
    }

    public void setItems(Object[] listData) {
        setItems(new Array(listData));
    }

    /**
     * The new mode and allCellArea take effect on the next build; the current cells keep their
     * listeners.
     */
    public void setMutilSelectedMode(boolean isEnable, boolean allCellArea) {
        // leaving multi-select mode keeps at most one selection
        if (isMutilSelected && !isEnable && selectedItems.size > 1) {
            selectedItems.clear();
        }
        this.allCellArea = allCellArea;
        isMutilSelected = isEnable;
    }


    /**
     * Applied on the next build.
     */
    public void setRowAndColumn(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /**
     * One flag drives both settings: false stops flick scrolling and the rebuild in addFocus, and
     * true restores both.
     */
    @Override
    public void setTouchResponseInvalid(boolean invalid) {
        setFlickScroll(invalid);
        canBuildLayout = invalid;
    }

    @Override
    public void updateModel() {
        for (DataBind bind : (Iterable<DataBind>) binds) {
            bind.updateModel();
        }
    }

    @Override
    public void updateWidget() {
        for (DataBind bind : (Iterable<DataBind>) binds) {
            bind.updateWidget();
        }
    }
}
