/*
 * Connects LocationActivity's view fields to the views in its layout. bind looks up each required
 * id in the given source through the ButterKnife Finder and stores the view in the matching field.
 * The description string passed with each lookup names that field, so the error raised for a
 * missing view says which field it was for.
 */
package com.easy.find.nearby.place.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.easy.find.nearby.place.R;

public class LocationActivity$$ViewBinder<T extends com.easy.find.nearby.place.activities.LocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shareBtn, "field 'mShareButton'");
    target.mShareButton = view;
    view = finder.findRequiredView(source, R.id.findNearByTxt, "field 'mFindNearByTxt'");
    target.mFindNearByTxt = view;
    view = finder.findRequiredView(source, R.id.pickAPlaceTxt, "field 'mPickAPlaceTxt'");
    target.mPickAPlaceTxt = view;
    view = finder.findRequiredView(source, R.id.save_measure, "field 'mSaveMeasure'");
    target.mSaveMeasure = view;
    view = finder.findRequiredView(source, R.id.change_map_type, "field 'mChangeMapType'");
    target.mChangeMapType = view;
  }

  /**
   * Nulls the same five fields that bind set, so the activity stops holding references to views
   * from the layout it was bound to.
   */
  @Override public void unbind(T target) {
    target.mShareButton = null;
    target.mFindNearByTxt = null;
    target.mPickAPlaceTxt = null;
    target.mSaveMeasure = null;
    target.mChangeMapType = null;
  }
}
