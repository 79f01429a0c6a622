/*
 * Browse-button listener for the source row. It opens a file chooser at the path in the field and
 * adds a filter for ".jude" files. On approval it stores the chosen path in the property
 * singleton, prints it, and writes it into the field.
 */
package jp.telviria.judeapi2cpp.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import jp.telviria.judeapi2cpp.JudeApi2CppProperty;

public class SourceFileChooser implements ActionListener {

    private JTextField field;
    private File file;
    
    public SourceFileChooser(JTextField field) {
        this.field = field;
        this.file = null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser(field.getText());
        // The filter is added beside the built-in all-files filter, which stays available in the
        // chooser.
        chooser.addChoosableFileFilter(new FileFilter() {

            @Override
            public boolean accept(File file) {
                // Directories pass so the user can move through folders. The name is lower-cased
                // first, so "Model.JUDE" matches while "model.jude.bak" does not.
                if(file.isDirectory())
                    return true;
                return file.getName().toLowerCase().endsWith(".jude");
            }

            @Override
            public String getDescription() {
                return "JUDEファイル(*.jude)";
            }
        });
        
        int result = chooser.showOpenDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
            JudeApi2CppProperty.getInstance().setSourceFile(file.getPath());
            System.out.println("selected "+file.getPath());
            field.setText(file.getPath());
        }
    }

}
