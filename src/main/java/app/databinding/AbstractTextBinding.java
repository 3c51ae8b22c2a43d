/*
 * Base data binding for a layout holding a title text, an information text and a bottom line view;
 * it only stores the three views, which a subclass looks up in the inflated layout and passes to
 * this constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class AbstractTextBinding extends androidx.databinding.ViewDataBinding {



    public final View bottomLine;



    public final AppCompatTextView informationTextView;



    public final AppCompatTextView titleTextView;


    public AbstractTextBinding(View root, View bottomLine,
            AppCompatTextView informationTextView, AppCompatTextView titleTextView) {
        // No observable fields, so the last argument is zero.
        super(null, root, 0);
        this.bottomLine = bottomLine;
        this.informationTextView = informationTextView;
        this.titleTextView = titleTextView;
    }





}
