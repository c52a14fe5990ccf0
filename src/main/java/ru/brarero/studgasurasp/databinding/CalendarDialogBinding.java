/*
 * Wraps the views of the calendar_dialog layout, whose root is a CardView, so callers reach the
 * accept and close buttons, the month arrows, the month and selected-date labels and the
 * CompactCalendarView through typed final fields. An instance is created in one of two ways:
 * inflate builds the view tree and passes its root to bind, or bind is called on a tree that
 * already exists. bind resolves each id once, and the constructor stores the results. After that
 * the object holds no other state, and it never reassigns its references.
 */
package ru.brarero.studgasurasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import ru.brarero.studgasurasp.R;

public final class CalendarDialogBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind. It is kept private and exposed through getRoot,
   * typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button acceptDate;

  @NonNull
  public final ConstraintLayout calendarCL;

  @NonNull
  public final Button closeButton;

  /**
   * A third-party calendar widget. The binding only holds the reference and sets no listeners or
   * options on it.
   */
  @NonNull
  public final CompactCalendarView compactCalendarView;

  @NonNull
  public final ImageButton nextMonth;

  @NonNull
  public final ImageButton prevMonth;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvSelectedDate;

  private CalendarDialogBinding(@NonNull CardView rootView, @NonNull Button acceptDate,
      @NonNull ConstraintLayout calendarCL, @NonNull Button closeButton,
      @NonNull CompactCalendarView compactCalendarView, @NonNull ImageButton nextMonth,
      @NonNull ImageButton prevMonth, @NonNull TextView tvMonth, @NonNull TextView tvSelectedDate) {
    this.rootView = rootView;
    this.acceptDate = acceptDate;
    this.calendarCL = calendarCL;
    this.closeButton = closeButton;
    this.compactCalendarView = compactCalendarView;
    this.nextMonth = nextMonth;
    this.prevMonth = prevMonth;
    this.tvMonth = tvMonth;
    this.tvSelectedDate = tvSelectedDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false, so a parent, if given, only supplies layout
   * parameters. The root is then added by hand only on request, which means passing true with a
   * null parent fails at addView.
   */
  @NonNull
  public static CalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search. When a view is absent, the block exits with id still
    // holding the first missing one in this order, and that id then names the view in the
    // exception.
    missingId: {
      id = R.id.acceptDate;
      Button acceptDate = ViewBindings.findChildViewById(rootView, id);
      if (acceptDate == null) {
        break missingId;
      }

      id = R.id.calendarCL;
      ConstraintLayout calendarCL = ViewBindings.findChildViewById(rootView, id);
      if (calendarCL == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.compactCalendarView;
      CompactCalendarView compactCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (compactCalendarView == null) {
        break missingId;
      }

      id = R.id.nextMonth;
      ImageButton nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.prevMonth;
      ImageButton prevMonth = ViewBindings.findChildViewById(rootView, id);
      if (prevMonth == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvSelectedDate;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a CardView, even when
      // every child was found.
      return new CalendarDialogBinding((CardView) rootView, acceptDate, calendarCL, closeButton,
          compactCalendarView, nextMonth, prevMonth, tvMonth, tvSelectedDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
