/*
 * Browse-button listener for the destination row. It opens a directories-only chooser starting at
 * the path in its text field. On approval it stores the chosen path in the property singleton,
 * prints it, and writes it back into the field, so the field and the stored destination match.
 */
package jp.telviria.judeapi2cpp.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

import jp.telviria.judeapi2cpp.JudeApi2CppProperty;

public class DestinationDirectoryChooser implements ActionListener {

	private JTextField field;
	private File directory;
	
	public DestinationDirectoryChooser(JTextField field) {
		this.field = field;
		this.directory = null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser(field.getText());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Cancelling or closing the dialog leaves the field, the property and the directory field
		// unchanged.
		int result = chooser.showOpenDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
			directory = chooser.getSelectedFile();
			JudeApi2CppProperty.getInstance().setDestinationDirectory(directory.getPath());
	        System.out.println("selected "+directory.getPath());
	        field.setText(directory.getPath());
		}
	}

}
