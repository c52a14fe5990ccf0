/*
 * Holds the views of the fragment_first layout under a ConstraintLayout root: four nested
 * ConstraintLayout containers, an EditText, a Spinner, a RecyclerView and a ProgressBar. inflate
 * builds the tree and calls bind. bind resolves all eight ids in a fixed order and stops at the
 * first one that is missing, throwing a NullPointerException with that id's resource name. On
 * success the constructor stores every reference once, and the object keeps them for its lifetime,
 * exposing the root through getRoot.
 */
package ru.brarero.studgasurasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brarero.studgasurasp.R;

public final class FragmentFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dataCLFragment;

  @NonNull
  public final ConstraintLayout editableCL;

  @NonNull
  public final ConstraintLayout filterCLFragment;

  @NonNull
  public final EditText filterEdit;

  /**
   * Only the view reference is held here. The caller must give it an adapter and a layout manager
   * before it can show any items.
   */
  @NonNull
  public final RecyclerView filterRecycler;

  /**
   * Stored like every other view, so its visibility is whatever the layout sets until a caller
   * changes it.
   */
  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final Spinner raspFilter;

  @NonNull
  public final ConstraintLayout typeFilterCL;

  private FragmentFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dataCLFragment, @NonNull ConstraintLayout editableCL,
      @NonNull ConstraintLayout filterCLFragment, @NonNull EditText filterEdit,
      @NonNull RecyclerView filterRecycler, @NonNull ProgressBar progressBar2,
      @NonNull Spinner raspFilter, @NonNull ConstraintLayout typeFilterCL) {
    this.rootView = rootView;
    this.dataCLFragment = dataCLFragment;
    this.editableCL = editableCL;
    this.filterCLFragment = filterCLFragment;
    this.filterEdit = filterEdit;
    this.filterRecycler = filterRecycler;
    this.progressBar2 = progressBar2;
    this.raspFilter = raspFilter;
    this.typeFilterCL = typeFilterCL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToParent false, and the root is added afterwards only on request.
   * A null parent combined with attachToParent true therefore throws at addView.
   */
  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so at the break it still holds the identifier that
    // failed. Views are checked in declaration order, with dataCLFragment first and typeFilterCL
    // last.
    missingId: {
      id = R.id.dataCLFragment;
      ConstraintLayout dataCLFragment = ViewBindings.findChildViewById(rootView, id);
      if (dataCLFragment == null) {
        break missingId;
      }

      id = R.id.editableCL;
      ConstraintLayout editableCL = ViewBindings.findChildViewById(rootView, id);
      if (editableCL == null) {
        break missingId;
      }

      id = R.id.filterCLFragment;
      ConstraintLayout filterCLFragment = ViewBindings.findChildViewById(rootView, id);
      if (filterCLFragment == null) {
        break missingId;
      }

      id = R.id.filterEdit;
      EditText filterEdit = ViewBindings.findChildViewById(rootView, id);
      if (filterEdit == null) {
        break missingId;
      }

      id = R.id.filterRecycler;
      RecyclerView filterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filterRecycler == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.raspFilter;
      Spinner raspFilter = ViewBindings.findChildViewById(rootView, id);
      if (raspFilter == null) {
        break missingId;
      }

      id = R.id.typeFilterCL;
      ConstraintLayout typeFilterCL = ViewBindings.findChildViewById(rootView, id);
      if (typeFilterCL == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout requires the layout's top element to be one. A
      // different root type fails here with ClassCastException, even if all the children were
      // found.
      return new FragmentFirstBinding((ConstraintLayout) rootView, dataCLFragment, editableCL,
          filterCLFragment, filterEdit, filterRecycler, progressBar2, raspFilter, typeFilterCL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
