/*
 * Shows a DiscussData in the gxt_post row. setData keeps the item and flags it dirty, and the base
 * class later calls executeBindings. That method reads and zeroes the flags under the lock, then
 * writes nick, time and content into the texts. Because no field of DiscussData is observed,
 * editing the item in place shows nothing until setData or invalidateAll is called again.
 */
package com.example.heijingguxun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.heijingguxun.BR;
import com.example.heijingguxun.R;
import com.example.heijingguxun.model.DiscussData;

public class GxtPostBindingImpl extends GxtPostBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // The layouts carry no binding_N tags, so every child is found by its id.
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.nick, 1);
    sViewsWithIds.put(R.id.time, 2);
    sViewsWithIds.put(R.id.content, 3);
  }

  private final View mboundView0;

  // 0x1L: data, 0x2L: invalidateAll.
  private long mDirtyFlags = 0xffffffffffffffffL;

  public GxtPostBindingImpl(DataBindingComponent bindingComponent, View root) {
    // There are four slots: the root at 0 and the three ids at 1 to 3. The root is cast only to
    // View, so any root element type fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private GxtPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    // After the root's plain tag is cleared, setRootTag stores this binding on the root so
    // DataBindingUtil.getBinding on that view returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.data == variableId) {
      setData((DiscussData) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(DiscussData data) {
    this.mData = data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DiscussData data = mData;
    String dataNick = null;
    String dataTime = null;
    String dataContent = null;

    // For an item with nick, time and content set, the three texts get those strings unchanged.
    // For a null item each local stays null and the texts are blanked.
    if ((dirtyFlags & 0x3L) != 0) {
      if (data != null) {
        dataNick = data.getNick();
        dataTime = data.getTime();
        dataContent = data.getContent();
      }
      TextViewBindingAdapter.setText(this.nick, dataNick);
      TextViewBindingAdapter.setText(this.time, dataTime);
      TextViewBindingAdapter.setText(this.content, dataContent);
    }
  }
}
