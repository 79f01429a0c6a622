/*
 * Browse-button listener for the makefile skeleton row. It opens a file chooser at the path in the
 * field and adds a filter for ".sekeleton" files. On approval it stores the chosen path in the
 * property singleton, prints it, and writes it into the field.
 */
package jp.telviria.judeapi2cpp.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import jp.telviria.judeapi2cpp.JudeApi2CppProperty;

public class MakefileSekeletonChooser implements ActionListener {

    private JTextField field;
    private File file;
    
    public MakefileSekeletonChooser(JTextField field) {
        this.field = field;
        this.file = null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser(field.getText());
        // The filter is added to the chooser's list next to the built-in all-files filter, which
        // stays available.
        chooser.addChoosableFileFilter(new FileFilter() {

            @Override
            public boolean accept(File file) {
                // Directories pass so the user can move through folders. The extension test
                // lower-cases the name first, so "Build.SEKELETON" matches while
                // "build.sekeleton.bak" does not.
                if(file.isDirectory())
                    return true;
                return file.getName().toLowerCase().endsWith(".sekeleton");
            }

            @Override
            public String getDescription() {
                return "スケルトン・ファイル(*.sekeleton)";
            }
            
        });
        
        int result = chooser.showOpenDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
            JudeApi2CppProperty.getInstance().setMakefileSekeleton(file.getPath());
            System.out.println("selected "+file.getPath());
            field.setText(file.getPath());
        }
    }

}
