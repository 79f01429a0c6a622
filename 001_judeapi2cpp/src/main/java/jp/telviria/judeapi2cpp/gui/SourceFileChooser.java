/*
 * Opens a file dialog for the model file when its button fires, starting from the path in the
 * linked text field. On approval it writes the chosen path to that field and to the shared
 * property object; cancelling changes neither.
 */
package jp.telviria.judeapi2cpp.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import jp.telviria.judeapi2cpp.JudeApi2CppProperty;

public class SourceFileChooser  implements ActionListener{

	/**
	 * fileChooserと関連づいているテキストフィールド
	 */
	private JTextField field;
	private File file;
	
	public SourceFileChooser(JTextField field){
		super();
		this.field = field;
		file = null;
	}
	
	public void actionPerformed(ActionEvent e) {
		final JFileChooser fc = new JFileChooser(field.getText());
		fc.addChoosableFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				// Directories must pass the filter so the user can browse into them, and file
				// names match .asta or .jude in any letter case.
				if( f.isDirectory() )
					return true;
				if( f.getName().toLowerCase().endsWith(".asta") || f.getName().toLowerCase().endsWith(".jude"))
	            	return true;
	            return false;
			}
			@Override
			public String getDescription() {
				return "ASTAファイル(*.asta;*.jude)";
			}
		});
		int retval = fc.showOpenDialog(null);
		if(retval == JFileChooser.APPROVE_OPTION){
		    file = fc.getSelectedFile();
		    JudeApi2CppProperty.getInstance().setSourceFile(file.getPath());
		    System.out.println("selected "+file.getPath());
		    field.setText(file.getPath());
		}
	}
}
