/*
 * Wraps the semester_list_item layout, whose root is itself a TextView with no child views. bind
 * therefore performs no id lookups, and the binding exposes only that root through getRoot.
 */
package ru.brarero.studgasurasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brarero.studgasurasp.R;

public final class SemesterListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SemesterListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SemesterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SemesterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.semester_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SemesterListItemBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null argument is rejected here explicitly.
    // Any root that is not a TextView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SemesterListItemBinding((TextView) rootView);
  }
}
