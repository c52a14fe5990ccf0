/*
 * Binds the favorites_recycleritem layout: a CardView root holding a delete ImageButton and a
 * TextView for the entry's data, each found once so callers reach them directly. inflate creates
 * the tree and calls bind. bind checks both ids in turn and either builds the holder or throws,
 * naming the first view that is absent.
 */
package ru.brarero.studgasurasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brarero.studgasurasp.R;

public final class FavoritesRecycleritemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton delButton;

  @NonNull
  public final TextView tvFavorData;

  private FavoritesRecycleritemBinding(@NonNull CardView rootView,
      @NonNull ImageButton delButton, @NonNull TextView tvFavorData) {
    this.rootView = rootView;
    this.delButton = delButton;
    this.tvFavorData = tvFavorData;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesRecycleritemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, if any, only shapes layout parameters during inflation, and attaching happens
   * afterwards through addView. So attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FavoritesRecycleritemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.favorites_recycleritem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesRecycleritemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // delButton is looked up before tvFavorData. If both are missing, the exception names
    // delButton, because the block exits at the first null.
    missingId: {
      id = R.id.delButton;
      ImageButton delButton = ViewBindings.findChildViewById(rootView, id);
      if (delButton == null) {
        break missingId;
      }

      id = R.id.tvFavorData;
      TextView tvFavorData = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorData == null) {
        break missingId;
      }

      return new FavoritesRecycleritemBinding((CardView) rootView, delButton, tvFavorData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
