package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import me.melsavex.app.R;

/**
 * Views are found by the ids mapped in sViewsWithIds; the slot number is the index into the
 * bindings array, with slot 0 the root.
 */
public final class CheckItemBinding extends CheckBoxItemBaseBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts with all bits set so the binding counts as dirty until the constructor narrows it.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.text_icon, 1);
    sViewsWithIds.put(R.id.text_title, 2);
    sViewsWithIds.put(R.id.check_box, 3);
  }

  public CheckItemBinding(View root) {
    // Array size 4 covers slot 0 plus the three mapped ids; adding an id needs a larger size.
    this(root, mapBindings(null, root, 4, null, sViewsWithIds));
  }
  private CheckItemBinding(View root, Object[] bindings) {
    super(root, (MaterialCheckBox) bindings[3], (TextView) bindings[1], (TextView) bindings[2]
      );
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Only bit 0 stays set, so the first requestRebind call runs one full bind pass.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Called after bindings run; hasPendingBindings then reports nothing pending.
      mDirtyFlags = 0L;  // Clear all bits.
      return;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * The layout declares no variables, so none is set.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
