/*
 * Builds the main window, with each input row prefilled from the shared JudeApi2CppProperty
 * instance. The execute button gets the live fields and check boxes through a TransformCommand,
 * which reads them at click time. Rows are stacked one per line, and the property's auto-shutdown
 * flag decides whether closing the window exits the program.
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

public class JudeApi2CppFrame extends JFrame{

	/**
	 * コンポーネント
	 */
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
	private JCheckBox constractorCheckBox;
	private JCheckBox phisicalNameCheckBox;
	private JPanel accesserPanel;
	
	public JudeApi2CppFrame() {
		super();
		
		accesserPanel = new JPanel();
		
		//実行パネルの作成
		executingPanel = new JPanel();
		
		//ソースパネルの作成
		sourceLabel = new JLabel("JUDEファイル: ");
		// The source path seeds the default target name below, so this field must be built before
		// the target field.
		sourceField = new JTextField(JudeApi2CppProperty.getInstance().getSourceFile());
		sourcePanel = new FileChooserPanel(sourceLabel , sourceField , new SourceFileChooser(sourceField));
		
		//吐き出し先パネルの作成
		destinationLabel = new JLabel("CPPディレクトリ: ");
		destinationField = new JTextField(JudeApi2CppProperty.getInstance().getDestinationDirectory());
		destinationPanel = new FileChooserPanel(destinationLabel , destinationField , new DestinationDirectoryChooser(destinationField));
		
		//ターゲット名パネルの作成
		targetLabel = new JLabel("ターゲット名: ");
		String target = JudeApi2CppProperty.getInstance().getTarget();
		//ターゲットが未設定の場合
		if(target.equals("")){
			target = new File(sourceField.getText()).getName();
			// Drops the last five characters, which is the length of .jude or .asta, so model.jude
			// becomes model; Math.max turns a name shorter than five characters, such as ab, into
			// an empty target instead of an exception.
			target = target.substring(0 , Math.max(target.length() - 5  , 0 ));
		}
		targetField = new JTextField(target);
		// The target row reuses the same panel type but gets no chooser, since the name is typed
		// into the field.
		targetPanel = new FileChooserPanel(targetLabel , targetField , null);
		
		//Makefileパネルの作成
		makefileLabel = new JLabel("makefileスケルトン: ");
		makefileField = new JTextField(JudeApi2CppProperty.getInstance().getMakefileSekeleton());
		makefilePanel = new FileChooserPanel(makefileLabel , makefileField , new MakefileSekeletonChooser(makefileField));
		
		// セッターをゲッターとコンストラクタをチェックボックスの作成
		setterCheckBox = new JCheckBox("セッター生成  " ,JudeApi2CppProperty.getInstance().isCreateSetter());
		getterCheckBox = new JCheckBox("ゲッター生成  " ,JudeApi2CppProperty.getInstance().isCreateGetter());
		constractorCheckBox = new JCheckBox("コンストラクター生成  " ,JudeApi2CppProperty.getInstance().isCreateConstractor());
		
		accesserPanel.add(setterCheckBox);
		accesserPanel.add(getterCheckBox);
		accesserPanel.add(constractorCheckBox);
		
		//ファイルの強制置き換えチェックボックスの作成
		forceReplaceFileCheckBox = new JCheckBox("ファイルの強制置き換え  " , JudeApi2CppProperty.getInstance().isForceReplaceFile());
		
		//物理名使用チェックボックスの作成
		phisicalNameCheckBox = new JCheckBox("物理名使用  " , JudeApi2CppProperty.getInstance().isUsePhisicalName());
		
		//実行ボタンの作成
		executeButton = new JButton("実行");
		//リスナーの追加
		executeButton.addActionListener(
				new TransformCommand(
						sourceField ,				//ソースファイル
						destinationField ,	//出力先
						targetField ,			//ターゲット
						makefileField ,		//makefileスケルトン
						forceReplaceFileCheckBox , 	//強制置き換え
						setterCheckBox ,
						getterCheckBox ,
						constractorCheckBox , 
						phisicalNameCheckBox		//物理名使用
				));
		
		// Force-replace, physical-name and the execute button share the last row, and the three
		// accessor check boxes sit in their own row above it.
		executingPanel.add(forceReplaceFileCheckBox);
		executingPanel.add(phisicalNameCheckBox);
		executingPanel.add(executeButton);
		
		add(sourcePanel);
		add(destinationPanel);
		add(targetPanel);
		add(makefilePanel);
		add(accesserPanel);
		add(executingPanel);
		setTitle("JudeApi2Cpp");
		// A zero row count lets the grid make one full-width row per component in the order they
		// were added, which gives six rows here.
		setLayout(new GridLayout(0 ,1));
		//自動的に終了する場合
		if(JudeApi2CppProperty.getInstance().isAutoShutdown()){
			// With auto-shutdown on, closing the window ends the JVM; TransformCommand also exits
			// after a successful run under the same flag.
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}else{
			// The window does not close by itself. Closing depends entirely on
			// JudeApi2CppWindowListener.
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			addWindowListener(new JudeApi2CppWindowListener());
		}
		// pack sizes the frame to the grid before the platform picks its position, and this
		// constructor does not make the window visible.
		pack();
		setLocationByPlatform(true);
	}
}
