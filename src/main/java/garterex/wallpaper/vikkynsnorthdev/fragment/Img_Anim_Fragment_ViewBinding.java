/*
 * Binds and unbinds the fragment's rv field for ButterKnife: the constructor assigns the grid view
 * with id recy from the given source view, and unbind clears it.
 */
package garterex.wallpaper.vikkynsnorthdev.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView;

import garterex.wallpaper.vikkynsnorthdev.R;

public class Img_Anim_Fragment_ViewBinding implements Unbinder {
    private Img_Anim_Fragment target;


    public Img_Anim_Fragment_ViewBinding(Img_Anim_Fragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming field 'rv', when the view is absent or of another
        // type.
        target.rv = (AAH_CustomRecyclerView) Utils.findRequiredViewAsType(source, R.id.recy, "field 'rv'", AAH_CustomRecyclerView.class);    //ButterKnifer


    }

    @Override
    public void unbind() {
        Img_Anim_Fragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

         target.rv = null;        //ButterKnifer


    }
}
