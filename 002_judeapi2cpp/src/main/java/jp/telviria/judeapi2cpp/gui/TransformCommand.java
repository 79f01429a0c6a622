/*
 * Execute-button action. At click time it reads every form field and checkbox, copies them into
 * the property singleton, and runs one conversion. On success it shows a dialog, stores the
 * properties and, with auto shutdown set, exits. Any exception is printed and shown in an error
 * dialog, and storeProperties is then not called.
 */
package jp.telviria.judeapi2cpp.gui;

import com.change_vision.jude.api.inf.exception.ProjectLockedException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import jp.telviria.judeapi2cpp.JudeApi2Cpp;
import jp.telviria.judeapi2cpp.JudeApi2CppProperty;
import jp.telviria.judeapi2cpp.JudeApi2CppUtil;

public class TransformCommand implements ActionListener{

    private JTextField source;
    private JTextField destination;
    private JTextField target;
    private JTextField makefile;
    private JCheckBox forceReplaceFile;
    private JCheckBox setterCheckBox;
    private JCheckBox getterCheckBox;
    
    public TransformCommand(JTextField source, JTextField destination, JTextField target, JTextField makefile, JCheckBox forceReplaceFile, JCheckBox setterCheckBox, JCheckBox getterCheckBox) {
        this.source = source;
        this.destination = destination;
        this.target = target;
        this.makefile = makefile;
        this.forceReplaceFile = forceReplaceFile;
        
        this.setterCheckBox = setterCheckBox;
        this.getterCheckBox = getterCheckBox;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // When force replace is checked, deleteFiles runs on the destination directory first,
            // before any property is set, so it happens even if the conversion then fails.
            if(forceReplaceFile.isSelected())
                JudeApi2CppUtil.deleteFiles(new File(destination.getText()));
            // The form values go into the singleton before execute, so anything that reads the
            // singleton during the conversion sees what is on screen.
            JudeApi2CppProperty.getInstance().setSourceFile(source.getText());
            JudeApi2CppProperty.getInstance().setDestinationDirectory(destination.getText());
            JudeApi2CppProperty.getInstance().setTarget(target.getText());
            JudeApi2CppProperty.getInstance().setMakefileSekeleton(makefile.getText());
            JudeApi2CppProperty.getInstance().setForceReplaceFile(forceReplaceFile.isSelected());
            
            JudeApi2CppProperty.getInstance().setCreateSetter(setterCheckBox.isSelected());
            JudeApi2CppProperty.getInstance().setCreateGetter(getterCheckBox.isSelected());
            
            (new JudeApi2Cpp()).execute(new File(source.getText()), new File(destination.getText()), target.getText());
            // The message dialog is modal, so the properties are stored and the program can exit
            // only after the user dismisses it.
            JOptionPane.showMessageDialog(null, "変換が終了しました。");
            JudeApi2CppProperty.getInstance().storeProperties();
            if(JudeApi2CppProperty.getInstance().isAutoShutdown())
                System.exit(0);
        } catch (ProjectLockedException e1) {
            e1.printStackTrace();
            JOptionPane.showMessageDialog(null, "変換に失敗しました。\n" + e1, "JudeApi2Cpp", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e1) {
            e1.printStackTrace();
            JOptionPane.showMessageDialog(null, "変換に失敗しました。\n" + e1, "JudeApi2Cpp", JOptionPane.ERROR_MESSAGE);
        }
    }
    
}
