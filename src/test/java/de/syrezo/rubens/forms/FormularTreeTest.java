/*
 * Tests how form selection states propagate through a small forms tree. The tree has one group
 * node with two form children and a FormularTreeModel over the root. Every node wraps a Sheet that
 * only stores its name and selection state. Under JUnit Jupiter's default lifecycle, each test
 * gets a fresh instance, so every test starts with all three Sheets NOT_SELECTED.
 */
package de.syrezo.rubens.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.pdf.FormDefinition;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.swing.TriState;

import java.io.OutputStream;

import org.junit.jupiter.api.Test;

/**
 * The forms tree: checking forms marks their group, and a tree with a checked form has output.
 */
class FormularTreeTest {

	private static class Sheet implements FormDefinition {
		private final String name;
		/**
		 * Starts unchecked, which the no-output assertion in aTreeHasOutputOnceAFormIsChecked
		 * relies on.
		 */
		private TriState selection = TriState.NOT_SELECTED;

		Sheet(String name) {
			this.name = name;
		}

		@Override
		public void writeTo(OutputStream out) throws PdfException {
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public TriState getSelection() {
			return selection;
		}

		@Override
		public void setSelection(TriState selection) {
			this.selection = selection;
		}
	}

	private final Sheet group = new Sheet("Versandlisten");
	private final Sheet list = new Sheet("Einlieferungsliste");
	private final Sheet slip = new Sheet("Palettenleitzettel");
	private final FormularTreeNode root = new FormularTreeNode(group);
	private final FormularTreeNode listNode = new FormularTreeNode(list);
	private final FormularTreeNode slipNode = new FormularTreeNode(slip);
	private final FormularTreeModel model = new FormularTreeModel(root);

	FormularTreeTest() {
		root.add(listNode);
		root.add(slipNode);
	}

	@Test
	void checkingFormsSetsTheStateOfTheirGroup() {
		// With one of the two forms checked, the group takes the mixed state DONT_CARE.
		listNode.setItem(TriState.SELECTED);
		assertEquals(TriState.SELECTED, list.getSelection());
		assertEquals(TriState.DONT_CARE, group.getSelection());

		slipNode.setItem(TriState.SELECTED);
		// Once both forms are checked, the group becomes SELECTED.
		assertEquals(TriState.SELECTED, group.getSelection());

		listNode.setItem(TriState.NOT_SELECTED);
		// The group returns to NOT_SELECTED only after both children are unchecked.
		slipNode.setItem(TriState.NOT_SELECTED);
		assertEquals(TriState.NOT_SELECTED, group.getSelection());
	}

	@Test
	void checkingAGroupChecksItsForms() {
		// Setting the group node passes the state down to every child's Sheet.
		root.setItem(TriState.SELECTED);
		assertEquals(TriState.SELECTED, list.getSelection());
		assertEquals(TriState.SELECTED, slip.getSelection());
	}

	@Test
	void aTreeHasOutputOnceAFormIsChecked() {
		// Nothing is checked yet, so the model reports no filled form.
		assertFalse(model.hasFilledForm());
		slipNode.setItem(TriState.SELECTED);
		assertTrue(model.hasFilledForm());
	}

	@Test
	void aDisabledFormCannotBeSelected() {
		// A form is not unselectable until it is disabled.
		assertFalse(slipNode.isUnselectable());
		slipNode.setDisabled(true);
		assertTrue(slipNode.isDisabled());
		assertTrue(slipNode.isUnselectable());
	}
}
