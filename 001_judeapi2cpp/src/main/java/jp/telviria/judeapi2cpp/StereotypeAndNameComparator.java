/*
 * Orders model elements by a key made of the first stereotype, a space and the name, with a null
 * element placed first.
 */
package jp.telviria.judeapi2cpp;

import com.change_vision.jude.api.inf.model.INamedElement;

import java.util.Comparator;

public class StereotypeAndNameComparator implements Comparator<INamedElement> {
  @Override
  public int compare(INamedElement o1, INamedElement o2) {
    String s1, s2;
    if(o1 == null){
      return -1;
    }
    if(o2 == null){
      return 1;
    }
    // elements without a stereotype sort by name alone
    try {
      // An element with no stereotype throws here. Its key then starts with a space, so it sorts
      // ahead of most stereotyped names.
      s1 = o1.getStereotypes()[0] + " " + JudeApi2CppUtil.getName(o1);
    } catch (RuntimeException e) {
      s1 =  " " + JudeApi2CppUtil.getName(o1);
    }
    try {
      s2 = o2.getStereotypes()[0] + " " + JudeApi2CppUtil.getName(o2);
    } catch (RuntimeException e) {
      s2 =  " " + JudeApi2CppUtil.getName(o2);
    }
    return s1.compareTo(s2);
  }
}
