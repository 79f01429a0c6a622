/*
 * Main GUI window, built as six rows in one column: source file, destination directory, target
 * name, makefile skeleton, setter/getter checkboxes, and force-replace plus execute. Each field
 * starts from the property singleton, and each browse listener writes its choice back to both the
 * singleton and the same field. The execute button hands all fields and checkboxes to
 * TransformCommand. The close behaviour depends on the auto-shutdown property.
 */
package jp.telviria.judeapi2cpp.gui;

import java.awt.GridLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.telviria.judeapi2cpp.JudeApi2CppProperty;

public class JudeApi2CppFrame extends JFrame {

    private JPanel sourcePanel;
    private JLabel sourceLabel;
    private JTextField sourceField;

    private JPanel destinationPanel;
    private JLabel destinationLabel;
    private JTextField destinationField;
    
    private JPanel makefilePanel;
    private JLabel makefileLabel;
    private JTextField makefileField;

    private JPanel targetPanel;
    private JLabel targetLabel;
    private JTextField targetField;
    
    private JPanel executingPanel;
    private JButton executeButton;
    private JCheckBox forceReplaceFileCheckBox;
    
    private JCheckBox setterCheckBox;
    private JCheckBox getterCheckBox;
    private JPanel accesserPanel = new JPanel();
    
    public JudeApi2CppFrame() {
        executingPanel = new JPanel();
    	sourceLabel = new JLabel("JUDEファイル: ");
    	sourceField =new JTextField(JudeApi2CppProperty.getInstance().getSourceFile()); 
        // The chooser gets the same field object as the panel, so a browsed path appears in the
        // field that TransformCommand later reads.
        sourcePanel =new FileChooserPanel(sourceLabel, sourceField,new SourceFileChooser(sourceField));
        
        destinationLabel = new JLabel("CPPディレクトリ: ");
        destinationField = new JTextField(JudeApi2CppProperty.getInstance().getDestinationDirectory());
        destinationPanel = new FileChooserPanel(destinationLabel,destinationField, new DestinationDirectoryChooser(destinationField));

        targetLabel = new JLabel("ターゲット名: ");
        String target=JudeApi2CppProperty.getInstance().getTarget();
        // Default target: source file name without its extension
        if(target.equals(""))   {
            target = new File(sourceField.getText()).getName();
            // Only the last dot is cut. For example, "/models/robot.jude" gives "robot",
            // "a.b.jude" gives "a.b", and "model" with no dot is used whole.
            target = target.lastIndexOf('.') == -1 ? target : target.substring(0, target.lastIndexOf('.'));
        }
        targetField = new JTextField(target);
        // A null listener makes FileChooserPanel disable the browse button, so the target can only
        // be typed.
        targetPanel = new FileChooserPanel(targetLabel,targetField, null);
        
        makefileLabel = new JLabel("makefileスケルトン: ");
        makefileField = new JTextField(JudeApi2CppProperty.getInstance().getMakefileSekeleton());
        makefilePanel = new FileChooserPanel(makefileLabel,makefileField, new MakefileSekeletonChooser(makefileField));

        setterCheckBox = new JCheckBox("セッター生成  ", JudeApi2CppProperty.getInstance().isCreateSetter());
        getterCheckBox = new JCheckBox("ゲッター生成  ", JudeApi2CppProperty.getInstance().isCreateGetter());
        accesserPanel.add(setterCheckBox);
        accesserPanel.add(getterCheckBox);
        
        
        forceReplaceFileCheckBox = new JCheckBox("ファイルの強制置き換え  ", JudeApi2CppProperty.getInstance().isForceReplaceFile());
        
        executeButton = new JButton("実行");
        // The fields are read when the button is clicked, so typed edits are used.
        executeButton.addActionListener(new TransformCommand(sourceField, destinationField, targetField, makefileField, forceReplaceFileCheckBox,setterCheckBox, getterCheckBox));
        
        executingPanel.add(forceReplaceFileCheckBox);
        executingPanel.add(executeButton);
        
        add(this.sourcePanel);
        add(this.destinationPanel);
        add(this.targetPanel);
        add(this.makefilePanel);
        add(this.accesserPanel);
        add(this.executingPanel);

        setTitle("JudeApi2Cpp");
        // Zero rows with one column lets any number of rows stack vertically, each given the same
        // height.
        setLayout(new GridLayout(0, 1));
        // With auto shutdown, closing the window exits at once. Otherwise the default close does
        // nothing and JudeApi2CppWindowListener asks first, so answering No keeps the window open.
        if(JudeApi2CppProperty.getInstance().isAutoShutdown())
            setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        else {
            setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            addWindowListener(new JudeApi2CppWindowListener());
        }
        // pack sizes the frame from the rows' preferred sizes, so it must come after every add
        // call.
        this.pack();
        setLocationByPlatform(true);
    }

}
