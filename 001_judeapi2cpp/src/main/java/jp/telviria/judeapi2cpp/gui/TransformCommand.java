/*
 * Performs one conversion when the execute button fires. It reads the current fields and check
 * boxes, copies them into the shared JudeApi2CppProperty instance, runs JudeApi2Cpp.execute and
 * reports the outcome in a dialog. Settings are stored, and the program may exit, only after a
 * conversion succeeds.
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

public class TransformCommand implements ActionListener {
	/* JUDEファイル*/
	private JTextField source;
	/* CPPディレクトリ */
	private JTextField destination;
	/* ターゲット名 */
	private JTextField target;
	/* makefileスケルトン */
	private JTextField makefile;
	/*ディレクトリ内のファイルを強制的に置き換える*/
	private JCheckBox forceReplaceFile;
	/*セッター生成*/
	private JCheckBox setterCheckBox;
	/* ゲッター生成 */
	private JCheckBox getterCheckBox;
	/* コンストラクタ生成 */
	private JCheckBox constractorCheckBox;
	/* 物理名を使用 */
	private JCheckBox phisicalNameCheckBox;
	
	/**
	 * Keeps the components themselves rather than their values, so each click sees whatever the
	 * user has entered since the window opened.
	 */
	public TransformCommand(
			JTextField source ,
			JTextField destination ,
			JTextField target ,
			JTextField makefile ,
			JCheckBox forceReplaceFile,
			JCheckBox setterCheckBox,
			JCheckBox getterCheckBox,
			JCheckBox constractorCheckBox,
			JCheckBox phisicalNameCheckBox
	){
		this.source = source;
		this.destination = destination;
		this.target = target;
		this.makefile = makefile;
		this.forceReplaceFile = forceReplaceFile;
		this.setterCheckBox = setterCheckBox;
		this.getterCheckBox = getterCheckBox;
		this.constractorCheckBox = constractorCheckBox;
		this.phisicalNameCheckBox = phisicalNameCheckBox;
	}
	
	public void actionPerformed(ActionEvent e) {
		//メイン処理
		try{
			// Runs before any setting is copied or the conversion starts, so its effect on the
			// output directory remains even when the conversion later fails.
			if(forceReplaceFile.isSelected()){
				JudeApi2CppUtil.deleteFiles(new File(destination.getText()));
			}
			// Every setting is copied into the property object before execute, so in memory it
			// holds this click's values even if the conversion throws.
			JudeApi2CppProperty.getInstance().setSourceFile(source.getText());
			JudeApi2CppProperty.getInstance().setDestinationDirectory(destination.getText());
			JudeApi2CppProperty.getInstance().setTarget(target.getText());
			JudeApi2CppProperty.getInstance().setMakefileSekeleton(makefile.getText());
			JudeApi2CppProperty.getInstance().setForceReplaceFile(forceReplaceFile.isSelected());
			JudeApi2CppProperty.getInstance().setCreateSetter(setterCheckBox.isSelected());
			JudeApi2CppProperty.getInstance().setCreateGetter(getterCheckBox.isSelected());
			JudeApi2CppProperty.getInstance().setCreateConstractor(constractorCheckBox.isSelected());
			JudeApi2CppProperty.getInstance().setUsePhisicalName(phisicalNameCheckBox.isSelected());
			new JudeApi2Cpp().execute(new File(source.getText()),new File(destination.getText()),target.getText());
			
			JOptionPane.showMessageDialog(null , "変換が終了しました。");
			
			// The message dialog is modal, so storing waits until the user dismisses it, and a
			// failed run never reaches this call.
			JudeApi2CppProperty.getInstance().storeProperties();
			//自動的に終了する場合
			if(JudeApi2CppProperty.getInstance().isAutoShutdown()){
				System.exit(0);
			}
		} catch (ProjectLockedException e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null , "変換に失敗しました。\n" + e1 , "JudeApi2Cpp" , JOptionPane.ERROR_MESSAGE);
		} catch (Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null , "変換に失敗しました。\n" + e1 , "JudeApi2Cpp" , JOptionPane.ERROR_MESSAGE);
		}
	}
}
