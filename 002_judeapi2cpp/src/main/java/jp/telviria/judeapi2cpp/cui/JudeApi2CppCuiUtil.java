/*
 * Console helpers that decide whether an existing output file may be replaced, asking a yes/no
 * question on standard input unless the property singleton is set to force replacement.
 */
package jp.telviria.judeapi2cpp.cui;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.telviria.judeapi2cpp.JudeApi2CppProperty;

public class JudeApi2CppCuiUtil {

    /**
     * Returns true when the caller may go on to write the file. In force mode it returns true
     * without asking or deleting. Otherwise a Y answer deletes the file first, and an N answer
     * leaves it and returns false.
     */
    public static boolean delete(File file) {
        if(JudeApi2CppProperty.getInstance().isForceReplaceFile())
            return true;
        
        if(readConfirmMessage(file.getName()+" ファイルを置き換えますか?")) {
            file.delete();
            return true;
        }else {
            return false;
        }
    }

    // Keeps reading lines until one starts with Y/y or N/n; end of input counts as N
    private static boolean readConfirmMessage(String message) {
        // A new reader wraps System.in on each call. The prompt is printed once and is not
        // repeated after blank or other lines, and an IOException is treated like an N answer.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.print(message+" (Y/N) -> ");
        try {
            String str;
            while((str = in.readLine()) != null)
                if(str.length() > 0)
                    switch(str.charAt(0)) {
                    case 'Y':
                    case 'y':
                        return true;
                    case 'N':
                    case 'n':
                        return false;
                    }
        } catch (IOException e) { 
            
        } 
        return false;
    }

}
