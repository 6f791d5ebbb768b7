/*
 * Checks GList layout and selection by building lists on a stage with a mocked batch, so nothing
 * reaches GL, and then reading the cells' names back from the list's Table. Cells are 60x40, so
 * every position in the asserts is a multiple of those sizes. The first and last tests cover
 * bindings and item edits; the middle one covers where a second page goes.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.sg.gardavio.Headless;

/** GList on a stage with a mocked batch, tapped through the stage's input. */
public class GListTest {
	/** The model the list's selection is bound to. */
	public static class Picked {
		/**
		 * Filled when a cell is tapped; the first test reads it after the tap.
		 */
		public Array selection;

		public void setSelection(Array selection) {
			this.selection = selection;
		}
	}

	/** 60x40 cells named after their item, with a star when the cell is built selected. */
	private static final GList.LCell CELLS = new GList.LCell() {
		public Group create(GList gl, Object data, int itemIndex, boolean isSelected) {
			Group cell = new Group();
			cell.setSize(60, 40);
			cell.setName(data + (isSelected ? "*" : ""));
			return cell;
		}
	};

	@BeforeAll
	static void backend() {
		Headless.backend();
	}

	private static Stage stage() {
		return new Stage(new ScreenViewport(), mock(Batch.class));
	}

	/**
	 * Returns the names in child order, joined by spaces; an empty table gives the empty string
	 * after trim.
	 */
	private static String cells(GList list) {
		StringBuilder s = new StringBuilder();
		for (Actor cell : ((Table) list.getActor()).getChildren())
			s.append(cell.getName()).append(' ');
		return s.toString().trim();
	}

	@Test
	void showsBoundItemsAndFollowsTheirChange() {
		Stage stage = stage();
		GList list = new GList(CELLS, new ScrollPane.ScrollPaneStyle(), true, 1, 3);
		list.setBounds(0, 300, 180, 40);
		stage.addActor(list);
		// The delete below removes items from this same array, which the test then reads directly.
		Array names = new Array(new String[] {"a", "b", "c"});
		list.setItems(names);
		Picked picked = new Picked();
		list.bindGetSelectItems(picked, "selection");
		Button delete = new Button(new Button.ButtonStyle());
		delete.setBounds(0, 100, 50, 50);
		stage.addActor(delete);
		list.bindSelectButton(delete, picked, "selection", list.DELETE, list.UPDATE);
		list.build(false);
		assertEquals("a b c", cells(list));

		// Selecting rebuilds the cells, which is why b now carries the star.
		Headless.tap(stage, ((Table) list.getActor()).findActor("b"));
		assertEquals("a b* c", cells(list));
		assertEquals("[b]", picked.selection.toString());

		// The bound delete button removes the selected items from the list's items and rebuilds
		// the list.
		Headless.tap(stage, delete);
		assertEquals("[a, c]", names.toString());
		assertEquals("a c", cells(list));
	}

	@Test
	void pagesSitSideBySide() {
		Stage stage = stage();
		// Two rows by three columns in a 180x80 view, so six items fill page one.
		GList list = new GList(CELLS, new ScrollPane.ScrollPaneStyle(), true, 2, 3);
		list.setBounds(0, 0, 180, 80);
		stage.addActor(list);
		list.setItems(new String[] {"0", "1", "2", "3", "4", "5", "6"});
		list.build(false);
		Table table = (Table) list.getActor();
		// page 1 holds items 0-5 in two rows; item 6 opens page 2, to the right of item 2
		assertEquals(0, table.findActor("3").getX());
		// The stage is y-up, so the second row sits one cell height, 40, below the first.
		assertEquals(table.findActor("0").getY() - 40, table.findActor("3").getY());
		// Page two starts one page width, 180, to the right, and goes back to the top row.
		assertEquals(180, table.findActor("6").getX());
		assertEquals(table.findActor("2").getY(), table.findActor("6").getY());
	}

	@Test
	void rowZeroKeepsEveryItemOnOnePageAsItemsComeAndGo() {
		Stage stage = stage();
		// Row 0 with one column keeps every item on a single page, in a single column.
		GList list = new GList(CELLS, new ScrollPane.ScrollPaneStyle(), true, 0, 1);
		list.setBounds(0, 0, 60, 160);
		stage.addActor(list);
		list.setItems(new String[] {"a", "b", "c"});
		list.build(false);
		list.addItem("d");
		Table table = (Table) list.getActor();
		// d goes below c in the one column, not onto a second page beside a
		assertEquals(0, table.findActor("d").getX());
		// d is the fourth cell, so it sits 3 * 40 = 120 below a.
		assertEquals(table.findActor("a").getY() - 120, table.findActor("d").getY());

		// After the layout is reset and an empty array is given, the build leaves no cells.
		list.setRowAndColumn(0, 1);
		list.setItems(new Array());
		list.build(false);
		assertEquals("", cells(list));
	}
}
