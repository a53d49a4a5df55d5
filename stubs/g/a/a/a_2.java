// Stand-in for EasyImage: the callbacks for a picked picture.
package g.a.a;

import java.io.File;

public abstract class a_2 {

    /** Picking failed. */
    public abstract void a(Exception e, b_2.b_3 source, int type);

    /** A picture was picked. */
    public abstract void a(File file, b_2.b_3 source, int type);

    /** Picking was cancelled. */
    public void a(b_2.b_3 source, int type) {
    }
}
