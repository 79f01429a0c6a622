/*
 * Runs one conversion from the command line. The model file, output directory and target name come
 * from the arguments or, failing that, from the shared property object.
 */
package jp.telviria.judeapi2cpp.cui;

import java.io.File;

import jp.telviria.judeapi2cpp.JudeApi2Cpp;
import jp.telviria.judeapi2cpp.JudeApi2CppProperty;

public class JudeApi2CppCuiMain {

	public static void main(String[] args) {

		JudeApi2CppProperty.getInstance().setCuiApplication();
		
		File inputFile;
		File destinationDirectory;
		String target;
		
		//コマンドライン引数が存在する場合
		if(args.length >= 3){
			inputFile = new File(args[0]);
			destinationDirectory = new File(args[1]);
			target = args[2];
		}
		//プロパティファイルから読み込む
		else{
			inputFile =  new File(JudeApi2CppProperty.getInstance().getSourceFile());
			destinationDirectory = new File(JudeApi2CppProperty.getInstance().getDestinationDirectory());
			target = JudeApi2CppProperty.getInstance().getTarget();
		}
		
		try {
			new JudeApi2Cpp().execute(inputFile, destinationDirectory, target);
		} catch (Exception e) {
			e.printStackTrace();
			
			System.out.println("Failed");
		}
	}
}
