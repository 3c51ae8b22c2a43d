/*
 * Data-binding class for a user row whose layout declares no variables. sViewsWithIds tells
 * mapBindings which child goes in which array slot, and the constructor then registers this
 * binding as the root's tag. Setting one dirty bit and requesting a rebind queues a single pass.
 * executeBindings has nothing to set, so that pass only clears the flags, which hasPendingBindings
 * then reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melsavex.app.R;

public final class UserItemBinding extends BaseAvatarBinding {
  /**
   * Maps each child view id to its index in the bindings array. Index 0 is the root, so the
   * children take 1 to 5.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.img_ava, 1);
    sViewsWithIds.put(R.id.img_online_status, 2);
    sViewsWithIds.put(R.id.text_name, 3);
    sViewsWithIds.put(R.id.text_age, 4);
    sViewsWithIds.put(R.id.text_distance, 5);
  }

  public UserItemBinding(View root) {
    // The array size 6 covers the root plus the five mapped children.
    this(root, mapBindings(null, root, 6, null, sViewsWithIds));
  }
  private UserItemBinding(View root, Object[] bindings) {
    super(root);
    ImageView avatarImage = (ImageView) bindings[1];
    ImageView onlineStatusImage = (ImageView) bindings[2];
    TextView ageText = (TextView) bindings[4];
    TextView distanceText = (TextView) bindings[5];
    TextView nameText = (TextView) bindings[3];
    ((LinearLayout) bindings[0]).setTag(null);
    // Tagging the root with this binding under R.id.dataBinding lets data-binding lookups find the
    // binding from the view.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Leaves one dirty bit so the requestRebind call runs a first bind.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;  // Clear all bits.
      return;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending. After executeBindings clears the flags, this returns false
      // until invalidateAll sets a bit again.
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // The flag is set inside the lock before requestRebind, so the queued pass sees it as
      // pending.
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
    // The base constructor registers zero observable fields, so there are no field changes to
    // react to.
    return false;
  }
}
