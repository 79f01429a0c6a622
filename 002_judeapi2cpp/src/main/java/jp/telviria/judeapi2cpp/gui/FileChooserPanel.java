/*
 * Builds one form row with GridBagLayout: the caller's label in column 0, a text field in column 1
 * and a browse button in column 2. The caller supplies the label, field and button listener. The
 * field is created here only when null is passed.
 */
package jp.telviria.judeapi2cpp.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileChooserPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JButton button = null;
	private JLabel label = null;
	private JTextField field = null;
	private ActionListener listener = null;

	/**
	 * Preferred sizes in pixels; the three widths add up to 132 + 260 + 60 = 452, which initialize
	 * uses as the panel's starting width.
	 */
	private final static Dimension LABEL_DIM = new Dimension(132, 16);
	private final static Dimension FIELD_DIM = new Dimension(260, 20);
	private final static Dimension BUTTON_DIM = new Dimension(60, 20);

	public FileChooserPanel(JLabel label, JTextField field, ActionListener listener) {
		this.label = label;
		this.field = field;
		this.listener = listener;

		initialize();
	}

	private void initialize() {
		GridBagConstraints fieldConstraints = new GridBagConstraints();
		// Only the field's column has horizontal weight, so extra width goes to that cell. The
		// fill is vertical only, so the field keeps its 260-pixel preferred width and is centred
		// in a wider cell.
		fieldConstraints.fill = GridBagConstraints.VERTICAL;
		fieldConstraints.gridy = 0;
		fieldConstraints.weightx = 1;
		fieldConstraints.gridx = 1;

		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0;
		labelConstraints.gridy = 0;
		label.setPreferredSize(LABEL_DIM);

		GridBagConstraints buttonConstraints = new GridBagConstraints();
		buttonConstraints.gridx = 2;
		buttonConstraints.gridy = 0;

		// Gives an initial size of 452 by 224; a layout manager in an enclosing container can
		// replace it with the preferred size.
		setSize(LABEL_DIM.width + FIELD_DIM.width + BUTTON_DIM.width, 224);
		setLayout(new GridBagLayout());
		// The gridx values, not the order of the add calls, place the button after the label and
		// field.
		add(getButton(), buttonConstraints);
		add(this.label, labelConstraints);
		add(getField(), fieldConstraints);
	}

	private JButton getButton() {
		if (button == null) {
			button = new JButton();
			button.setText("参照 ...");
			button.addActionListener(listener);
		}
		// No chooser given: the button is shown but disabled
		if (listener == null)
			button.setEnabled(false);
		return button;
	}

	private JTextField getField() {
		if (field == null) {
			field = new JTextField();
		}
		// The preferred size is set on every call, so a field passed in by the caller also loses
		// any size it had.
		field.setPreferredSize(FIELD_DIM);
		return field;
	}

}
