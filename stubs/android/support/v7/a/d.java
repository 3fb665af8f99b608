// A stand-in for the support library's activity base class, under the shrunk name the screens extend.
package android.support.v7.a;

import android.app.Activity;

/**
 * The base class of Get_Permisions and Edit_Document__Fee. They use nothing beyond what Activity
 * has, so this adds nothing.
 */
public class d extends Activity {
}
