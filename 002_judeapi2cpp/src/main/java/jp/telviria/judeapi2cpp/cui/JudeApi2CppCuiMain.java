/*
 * Command-line entry point: marks the shared property singleton as a console run, takes the source
 * file, destination directory and target name, runs one conversion, and on any exception prints
 * the stack trace and "Failed".
 */
package jp.telviria.judeapi2cpp.cui;

import java.io.File;

import jp.telviria.judeapi2cpp.JudeApi2Cpp;
import jp.telviria.judeapi2cpp.JudeApi2CppProperty;

public class JudeApi2CppCuiMain {

    public static void main(String[] args) {
        JudeApi2CppProperty.getInstance().setCuiApplication();
        
        File source; 
        File directory;
        String target;
        
        // The three values come all from arguments or all from the stored properties; with only
        // one or two arguments, those arguments are ignored.
        if(args.length >= 3 ) {
            source = new File(args[0]);
            directory = new File(args[1]);
            target = args[2];
        } else {
            source = new File(JudeApi2CppProperty.getInstance().getSourceFile());
            directory = new File(JudeApi2CppProperty.getInstance().getDestinationDirectory());
            target = JudeApi2CppProperty.getInstance().getTarget();
        }
        
        try {
            new JudeApi2Cpp().execute(source, directory, target);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Failed");
        } 
    }
    
}
