/*
 * Dialog form of the replace check. In force mode it returns true without asking or deleting.
 * Otherwise Yes deletes the file and returns true, while No or closing the dialog keeps the file
 * and returns false.
 */
package jp.telviria.judeapi2cpp.gui;

import java.io.File;

import javax.swing.JOptionPane;

import jp.telviria.judeapi2cpp.JudeApi2CppProperty;

public class JudeApi2CppGuiUtil {

    public static boolean delete(File file){
        if(JudeApi2CppProperty.getInstance().isForceReplaceFile())
            return true;
        
        if(JOptionPane.showConfirmDialog(null, file.getName()+" ファイルを置き換えますか?", "ファイル置換確認", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION ) {
            file.delete();
            return true;
        }else {
            return false;
        }
    }

}
