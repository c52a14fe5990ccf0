/*
 * Gives typed access to the rasp_recycleritem layout: a CardView root holding two further
 * CardViews, four ConstraintLayouts, two views typed only as View, and nine TextViews. inflate
 * builds the tree and passes its root to bind. bind resolves the ids in a fixed order and stops at
 * the first absent one with a NullPointerException naming it. raspCard is not searched for; it is
 * the root itself, so raspCard and getRoot return the same object. Every reference is set once in
 * the constructor and never reassigned.
 */
package ru.brarero.studgasurasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brarero.studgasurasp.R;

public final class RaspRecycleritemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout audLayout;

  /**
   * Typed as View rather than as a specific widget, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View barrier;

  @NonNull
  public final ConstraintLayout dataLayout;

  @NonNull
  public final CardView headerRaspCV;

  @NonNull
  public final CardView mainRaspCV;

  /**
   * The same object as rootView. It is exposed as a public field, while rootView stays private
   * behind getRoot.
   */
  @NonNull
  public final CardView raspCard;

  /**
   * Like barrier, this is held as a plain View.
   */
  @NonNull
  public final View timeBarrier;

  @NonNull
  public final ConstraintLayout timeCL;

  @NonNull
  public final ConstraintLayout timeColorCL;

  @NonNull
  public final TextView tvAud;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDayDateRasp;

  @NonNull
  public final TextView tvDayRasp;

  @NonNull
  public final TextView tvDiscipline;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvPrepod;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  /**
   * After the root, the parameters follow the fields in alphabetical order. bind must pass them in
   * exactly this order: many share a type, so a swapped pair would compile but bind the wrong
   * views.
   */
  private RaspRecycleritemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout audLayout,
      @NonNull View barrier, @NonNull ConstraintLayout dataLayout, @NonNull CardView headerRaspCV,
      @NonNull CardView mainRaspCV, @NonNull CardView raspCard, @NonNull View timeBarrier,
      @NonNull ConstraintLayout timeCL, @NonNull ConstraintLayout timeColorCL,
      @NonNull TextView tvAud, @NonNull TextView tvDate, @NonNull TextView tvDayDateRasp,
      @NonNull TextView tvDayRasp, @NonNull TextView tvDiscipline, @NonNull TextView tvGroup,
      @NonNull TextView tvPrepod, @NonNull TextView tvTimeEnd, @NonNull TextView tvTimeStart) {
    this.rootView = rootView;
    this.audLayout = audLayout;
    this.barrier = barrier;
    this.dataLayout = dataLayout;
    this.headerRaspCV = headerRaspCV;
    this.mainRaspCV = mainRaspCV;
    this.raspCard = raspCard;
    this.timeBarrier = timeBarrier;
    this.timeCL = timeCL;
    this.timeColorCL = timeColorCL;
    this.tvAud = tvAud;
    this.tvDate = tvDate;
    this.tvDayDateRasp = tvDayDateRasp;
    this.tvDayRasp = tvDayRasp;
    this.tvDiscipline = tvDiscipline;
    this.tvGroup = tvGroup;
    this.tvPrepod = tvPrepod;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RaspRecycleritemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, only supplies layout parameters to the inflated card. Attaching is a
   * separate addView call, so attachToParent true with a null parent throws there.
   */
  @NonNull
  public static RaspRecycleritemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rasp_recycleritem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaspRecycleritemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the same alphabetical order as the fields. If several views are missing, the
    // message names the earliest in that order; for example, audLayout is reported before barrier.
    missingId: {
      id = R.id.audLayout;
      ConstraintLayout audLayout = ViewBindings.findChildViewById(rootView, id);
      if (audLayout == null) {
        break missingId;
      }

      id = R.id.barrier;
      View barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      ConstraintLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.headerRaspCV;
      CardView headerRaspCV = ViewBindings.findChildViewById(rootView, id);
      if (headerRaspCV == null) {
        break missingId;
      }

      id = R.id.mainRaspCV;
      CardView mainRaspCV = ViewBindings.findChildViewById(rootView, id);
      if (mainRaspCV == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so a view that is the root itself cannot
      // be found that way. It is taken by a cast instead, and this step needs no null check.
      CardView raspCard = (CardView) rootView;

      id = R.id.timeBarrier;
      View timeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (timeBarrier == null) {
        break missingId;
      }

      id = R.id.timeCL;
      ConstraintLayout timeCL = ViewBindings.findChildViewById(rootView, id);
      if (timeCL == null) {
        break missingId;
      }

      id = R.id.timeColorCL;
      ConstraintLayout timeColorCL = ViewBindings.findChildViewById(rootView, id);
      if (timeColorCL == null) {
        break missingId;
      }

      id = R.id.tvAud;
      TextView tvAud = ViewBindings.findChildViewById(rootView, id);
      if (tvAud == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDayDateRasp;
      TextView tvDayDateRasp = ViewBindings.findChildViewById(rootView, id);
      if (tvDayDateRasp == null) {
        break missingId;
      }

      id = R.id.tvDayRasp;
      TextView tvDayRasp = ViewBindings.findChildViewById(rootView, id);
      if (tvDayRasp == null) {
        break missingId;
      }

      id = R.id.tvDiscipline;
      TextView tvDiscipline = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscipline == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tvPrepod;
      TextView tvPrepod = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepod == null) {
        break missingId;
      }

      id = R.id.tvTimeEnd;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.tvTimeStart;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      // rootView is cast to CardView twice, here and for raspCard. A root that is not a CardView
      // has already failed at the earlier cast.
      return new RaspRecycleritemBinding((CardView) rootView, audLayout, barrier, dataLayout,
          headerRaspCV, mainRaspCV, raspCard, timeBarrier, timeCL, timeColorCL, tvAud, tvDate,
          tvDayDateRasp, tvDayRasp, tvDiscipline, tvGroup, tvPrepod, tvTimeEnd, tvTimeStart);
    }
    // This point is reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
