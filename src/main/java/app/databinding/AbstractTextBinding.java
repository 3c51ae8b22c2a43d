package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class AbstractTextBinding extends androidx.databinding.e_2 {



    /**
     * Bound from slot 3 of the bindings array by the subclass.
     */
    public final View bottomLine;



    public final AppCompatTextView informationTextView;



    public final AppCompatTextView titleTextView;


    public AbstractTextBinding(View root, View bottomLine,
            AppCompatTextView informationTextView, AppCompatTextView titleTextView) {
        // No observable fields, so the first argument is zero.
        super(0, root, null);
        this.bottomLine = bottomLine;
        this.informationTextView = informationTextView;
        this.titleTextView = titleTextView;
    }





}
