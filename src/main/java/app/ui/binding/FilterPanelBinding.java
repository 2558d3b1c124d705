/*
 * Gives typed, final references to every required view of the filter panel layout, so callers use
 * fields instead of repeated lookups. Control enters through inflate, which inflates
 * LayoutIds.filterPanel without attaching and hands the root to bind, or through bind directly for
 * a view inflated elsewhere. bind looks up each child id in one fixed order, stops at the first
 * that is absent and throws a NullPointerException naming it. Only when all are found does it cast
 * the root to LinearLayout and pass everything to the constructor, whose parameter order must
 * match that call. getRoot then returns that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Holds no state beyond the view references set once in the constructor; a binding built by bind
 * has every field non-null, while one built by calling the public constructor directly gets
 * whatever values it was given.
 */
public final class FilterPanelBinding implements ViewBinding {
	/**
	 * The view handed to bind, cast to LinearLayout; a root of another type makes bind fail with a
	 * ClassCastException, and only after all child lookups have succeeded.
	 */
	public final LinearLayout root;

	/**
	 * First id bind checks, so a layout without it fails before any other child is examined.
	 */
	public final ConstraintLayout constraintLayout;

	/**
	 * Checked second; as with every field, only presence and the FrameLayout type are enforced,
	 * not where the view sits in the hierarchy.
	 */
	public final FrameLayout frameLayout;

	/**
	 * checkBox1 to checkBox9 are looked up in numeric order before titleText, and checkBox10 to
	 * checkBox16 after it; that order is repeated in the field list, the constructor parameters
	 * and bind's constructor call, so a new view has to be added consistently in all of them.
	 */
	public final CheckBox checkBox1;

	public final CheckBox checkBox2;

	public final CheckBox checkBox3;

	public final CheckBox checkBox4;

	public final CheckBox checkBox5;

	public final CheckBox checkBox6;

	public final CheckBox checkBox7;

	public final CheckBox checkBox8;

	public final CheckBox checkBox9;

	/**
	 * Declared as TextView, so the cast in bind accepts any subclass, while a view of an unrelated
	 * type under this id throws ClassCastException instead of the missing-view error.
	 */
	public final TextView titleText;

	/**
	 * Resumes the check box run after titleText; the numbering is continuous even though the
	 * lookups are split by it.
	 */
	public final CheckBox checkBox10;

	public final CheckBox checkBox11;

	public final CheckBox checkBox12;

	public final CheckBox checkBox13;

	public final CheckBox checkBox14;

	public final CheckBox checkBox15;

	public final CheckBox checkBox16;

	/**
	 * imageView1 to imageView14 are found in one run right after checkBox16; imageView15 and
	 * imageView16 come much later, after the eight spaces.
	 */
	public final ImageView imageView1;

	public final ImageView imageView2;

	public final ImageView imageView3;

	public final ImageView imageView4;

	public final ImageView imageView5;

	public final ImageView imageView6;

	public final ImageView imageView7;

	public final ImageView imageView8;

	public final ImageView imageView9;

	public final ImageView imageView10;

	public final ImageView imageView11;

	public final ImageView imageView12;

	public final ImageView imageView13;

	public final ImageView imageView14;

	/**
	 * A second ConstraintLayout under its own id, looked up between imageView14 and space1.
	 */
	public final ConstraintLayout constraintLayout2;

	/**
	 * Spaces are required like every other view: bind throws if any of space1 to space8 is
	 * missing, even though a Space draws nothing.
	 */
	public final Space space1;

	public final Space space2;

	public final Space space3;

	public final Space space4;

	public final Space space5;

	public final Space space6;

	public final Space space7;

	public final Space space8;

	/**
	 * Bound after the spaces and before view1, despite continuing the imageView numbering.
	 */
	public final ImageView imageView15;

	public final ImageView imageView16;

	/**
	 * view1 to view14 are typed as plain View and bind never casts them, so any view class may
	 * carry these ids; only their presence is checked.
	 */
	public final View view1;

	public final View view2;

	public final View view3;

	public final View view4;

	public final View view5;

	public final View view6;

	public final View view7;

	public final View view8;

	public final View view9;

	public final View view10;

	public final View view11;

	public final View view12;

	public final View view13;

	/**
	 * Last of the plain View fields; it is looked up just before radioGroup.
	 */
	public final View view14;

	/**
	 * bind checks that the group and both buttons exist under the root, but not that the buttons
	 * are children of this group.
	 */
	public final RadioGroup radioGroup;

	/**
	 * Looked up after radioGroup; radioButton2 is the final lookup, so it is the last id that can
	 * appear in the missing-view message.
	 */
	public final RadioButton radioButton1;

	public final RadioButton radioButton2;

	/**
	 * Copies each argument into the field of the same name with no null or type checks; because
	 * many parameters share a type, swapping two neighbours still compiles and quietly binds the
	 * wrong view, so the order must stay matched to bind's call.
	 */
	public FilterPanelBinding(
			LinearLayout root,
			ConstraintLayout constraintLayout,
			FrameLayout frameLayout,
			CheckBox checkBox1,
			CheckBox checkBox2,
			CheckBox checkBox3,
			CheckBox checkBox4,
			CheckBox checkBox5,
			CheckBox checkBox6,
			CheckBox checkBox7,
			CheckBox checkBox8,
			CheckBox checkBox9,
			TextView titleText,
			CheckBox checkBox10,
			CheckBox checkBox11,
			CheckBox checkBox12,
			CheckBox checkBox13,
			CheckBox checkBox14,
			CheckBox checkBox15,
			CheckBox checkBox16,
			ImageView imageView1,
			ImageView imageView2,
			ImageView imageView3,
			ImageView imageView4,
			ImageView imageView5,
			ImageView imageView6,
			ImageView imageView7,
			ImageView imageView8,
			ImageView imageView9,
			ImageView imageView10,
			ImageView imageView11,
			ImageView imageView12,
			ImageView imageView13,
			ImageView imageView14,
			ConstraintLayout constraintLayout2,
			Space space1,
			Space space2,
			Space space3,
			Space space4,
			Space space5,
			Space space6,
			Space space7,
			Space space8,
			ImageView imageView15,
			ImageView imageView16,
			View view1,
			View view2,
			View view3,
			View view4,
			View view5,
			View view6,
			View view7,
			View view8,
			View view9,
			View view10,
			View view11,
			View view12,
			View view13,
			View view14,
			RadioGroup radioGroup,
			RadioButton radioButton1,
			RadioButton radioButton2) {
		// Fields are final, so each reference is fixed for the life of the binding even if the
		// view tree is later changed.
		this.root = root;
		// constraintLayout and constraintLayout2 are distinct parameters of the same type; bind
		// passes the views found for their separate ids.
		this.constraintLayout = constraintLayout;
		this.frameLayout = frameLayout;
		this.checkBox1 = checkBox1;
		this.checkBox2 = checkBox2;
		this.checkBox3 = checkBox3;
		this.checkBox4 = checkBox4;
		this.checkBox5 = checkBox5;
		this.checkBox6 = checkBox6;
		this.checkBox7 = checkBox7;
		this.checkBox8 = checkBox8;
		this.checkBox9 = checkBox9;
		// titleText sits between checkBox9 and checkBox10 here, mirroring its place in bind's
		// lookup order.
		this.titleText = titleText;
		this.checkBox10 = checkBox10;
		this.checkBox11 = checkBox11;
		this.checkBox12 = checkBox12;
		this.checkBox13 = checkBox13;
		this.checkBox14 = checkBox14;
		this.checkBox15 = checkBox15;
		this.checkBox16 = checkBox16;
		// The fourteen image views in numeric order; imageView15 and imageView16 are assigned
		// later, after the spaces.
		this.imageView1 = imageView1;
		this.imageView2 = imageView2;
		this.imageView3 = imageView3;
		this.imageView4 = imageView4;
		this.imageView5 = imageView5;
		this.imageView6 = imageView6;
		this.imageView7 = imageView7;
		this.imageView8 = imageView8;
		this.imageView9 = imageView9;
		this.imageView10 = imageView10;
		this.imageView11 = imageView11;
		this.imageView12 = imageView12;
		this.imageView13 = imageView13;
		this.imageView14 = imageView14;
		this.constraintLayout2 = constraintLayout2;
		// The eight Space parameters follow constraintLayout2 and precede imageView15, matching
		// the lookup order.
		this.space1 = space1;
		this.space2 = space2;
		this.space3 = space3;
		this.space4 = space4;
		this.space5 = space5;
		this.space6 = space6;
		this.space7 = space7;
		this.space8 = space8;
		this.imageView15 = imageView15;
		this.imageView16 = imageView16;
		// The View-typed parameters start here; a view of any class passed in the wrong slot is
		// accepted by the compiler for any of them.
		this.view1 = view1;
		this.view2 = view2;
		this.view3 = view3;
		this.view4 = view4;
		this.view5 = view5;
		this.view6 = view6;
		this.view7 = view7;
		this.view8 = view8;
		this.view9 = view9;
		this.view10 = view10;
		this.view11 = view11;
		this.view12 = view12;
		this.view13 = view13;
		this.view14 = view14;
		// The radio views close the list, as they close bind's lookups.
		this.radioGroup = radioGroup;
		this.radioButton1 = radioButton1;
		this.radioButton2 = radioButton2;
	}

	/**
	 * Narrows ViewBinding's return type to LinearLayout so callers need no cast; the object is the
	 * same root bind was given, not a copy.
	 */
	@Override
	public LinearLayout getRoot() {
		return root;
	}

	/**
	 * Inflates with no parent and without attaching; with no ViewGroup to take layout params from,
	 * the root's own layout_ attributes are not turned into layout params, and the caller must add
	 * the root to a container itself.
	 */
	public static FilterPanelBinding inflate(LayoutInflater inflater) {
		// Passing null and false keeps the later addView branch unreachable, so a null parent is
		// fine on this path.
		return inflate(inflater, null, false);
	}

	/**
	 * The parent is passed to the inflater only so it can build matching layout params; attaching
	 * is always off there and done by addView afterwards, so bind runs on the layout root in both
	 * cases. attachToParent true needs a non-null parent, since parent.addView is called without a
	 * check.
	 */
	public static FilterPanelBinding inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot is false so the call returns the layout's own root; with true it would
		// return parent, and bind would search and cast the wrong view.
		View root = inflater.inflate(LayoutIds.filterPanel, parent, false);
		if (attachToParent) {
			// The root is attached before bind runs, so if bind then throws for a missing view,
			// the inflated root stays in parent.
			parent.addView(root);
		}
		// Whether attached or not, the binding wraps the newly inflated root, which getRoot
		// returns.
		return bind(root);
	}

	/**
	 * Works on a view that is already inflated and performs no inflation; it returns a complete
	 * binding or throws, never null or a partly filled one.
	 */
	public static FilterPanelBinding bind(View rootView) {
		// id holds the last looked-up view id, reported when that view is missing
		int id;
		// Each step sets id before its lookup and nests the next step inside its null check, so
		// leaving the nesting early leaves id equal to the first id not found. Example: if
		// checkBox3 is absent, constraintLayout, frameLayout, checkBox1 and checkBox2 are found,
		// id becomes ViewIds.checkBox3, its check fails and control falls through to the throw
		// with that id.
		id = ViewIds.constraintLayout;
		// findChildViewById looks for the id among rootView's descendants and yields null when
		// none matches; casting null is allowed, so the cast cannot fail on a missing view, only
		// on a found view of the wrong type.
		ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		// Each null check is the only guard; nothing else validates the tree, so a found view is
		// accepted wherever it sits below the root.
		if (constraintLayout != null) {
			id = ViewIds.frameLayout;
			// Reached only if constraintLayout was found; each deeper level likewise runs only
			// after every earlier lookup returned a view.
			FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (frameLayout != null) {
				id = ViewIds.checkBox1;
				// The cast is to CheckBox specifically; a plain Button or other CompoundButton
				// under this id throws ClassCastException here, which bypasses the missing-view
				// message.
				CheckBox checkBox1 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
				if (checkBox1 != null) {
					id = ViewIds.checkBox2;
					CheckBox checkBox2 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
					if (checkBox2 != null) {
						id = ViewIds.checkBox3;
						CheckBox checkBox3 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
						if (checkBox3 != null) {
							id = ViewIds.checkBox4;
							CheckBox checkBox4 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
							if (checkBox4 != null) {
								id = ViewIds.checkBox5;
								CheckBox checkBox5 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
								if (checkBox5 != null) {
									id = ViewIds.checkBox6;
									CheckBox checkBox6 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
									if (checkBox6 != null) {
										id = ViewIds.checkBox7;
										CheckBox checkBox7 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
										if (checkBox7 != null) {
											id = ViewIds.checkBox8;
											CheckBox checkBox8 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
											if (checkBox8 != null) {
												id = ViewIds.checkBox9;
												CheckBox checkBox9 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
												if (checkBox9 != null) {
													// If several ids are missing, only the earliest in
													// this order is reported; with both titleText and
													// checkBox12 absent, the message names titleText,
													// and checkBox12 surfaces only after titleText is
													// restored.
													id = ViewIds.titleText;
													TextView titleText =
															(TextView) ViewBindings.findChildViewById(rootView, id);
													if (titleText != null) {
														id = ViewIds.checkBox10;
														CheckBox checkBox10 =
																(CheckBox) ViewBindings.findChildViewById(rootView, id);
														if (checkBox10 != null) {
															id = ViewIds.checkBox11;
															CheckBox checkBox11 =
																	(CheckBox) ViewBindings.findChildViewById(rootView, id);
															if (checkBox11 != null) {
																id = ViewIds.checkBox12;
																CheckBox checkBox12 =
																		(CheckBox) ViewBindings.findChildViewById(rootView, id);
																if (checkBox12 != null) {
																	id = ViewIds.checkBox13;
																	CheckBox checkBox13 =
																			(CheckBox) ViewBindings.findChildViewById(rootView, id);
																	if (checkBox13 != null) {
																		id = ViewIds.checkBox14;
																		CheckBox checkBox14 =
																				(CheckBox) ViewBindings.findChildViewById(rootView, id);
																		if (checkBox14 != null) {
																			id = ViewIds.checkBox15;
																			CheckBox checkBox15 =
																					(CheckBox) ViewBindings.findChildViewById(rootView, id);
																			if (checkBox15 != null) {
																				id = ViewIds.checkBox16;
																				CheckBox checkBox16 =
																						(CheckBox) ViewBindings.findChildViewById(rootView, id);
																				if (checkBox16 != null) {
																					id = ViewIds.imageView1;
																					ImageView imageView1 =
																							(ImageView) ViewBindings.findChildViewById(rootView, id);
																					if (imageView1 != null) {
																						id = ViewIds.imageView2;
																						ImageView imageView2 =
																								(ImageView) ViewBindings.findChildViewById(rootView, id);
																						if (imageView2 != null) {
																							id = ViewIds.imageView3;
																							ImageView imageView3 =
																									(ImageView) ViewBindings.findChildViewById(rootView, id);
																							if (imageView3 != null) {
																								id = ViewIds.imageView4;
																								ImageView imageView4 =
																										(ImageView) ViewBindings.findChildViewById(rootView, id);
																								if (imageView4 != null) {
																									id = ViewIds.imageView5;
																									ImageView imageView5 =
																											(ImageView) ViewBindings.findChildViewById(rootView, id);
																									if (imageView5 != null) {
																										id = ViewIds.imageView6;
																										ImageView imageView6 =
																												(ImageView) ViewBindings.findChildViewById(rootView, id);
																										if (imageView6 != null) {
																											id = ViewIds.imageView7;
																											ImageView imageView7 =
																													(ImageView) ViewBindings.findChildViewById(rootView, id);
																											if (imageView7 != null) {
																												id = ViewIds.imageView8;
																												ImageView imageView8 =
																														(ImageView) ViewBindings.findChildViewById(rootView, id);
																												if (imageView8 != null) {
																													id = ViewIds.imageView9;
																													ImageView imageView9 =
																															(ImageView) ViewBindings.findChildViewById(rootView, id);
																													if (imageView9 != null) {
																														id = ViewIds.imageView10;
																														ImageView imageView10 =
																																(ImageView) ViewBindings.findChildViewById(rootView, id);
																														if (imageView10 != null) {
																															id = ViewIds.imageView11;
																															ImageView imageView11 =
																																	(ImageView) ViewBindings.findChildViewById(rootView, id);
																															if (imageView11 != null) {
																																id = ViewIds.imageView12;
																																ImageView imageView12 =
																																		(ImageView) ViewBindings.findChildViewById(rootView, id);
																																if (imageView12 != null) {
																																	id = ViewIds.imageView13;
																																	ImageView imageView13 =
																																			(ImageView) ViewBindings.findChildViewById(rootView, id);
																																	if (imageView13 != null) {
																																		id = ViewIds.imageView14;
																																		ImageView imageView14 =
																																				(ImageView) ViewBindings.findChildViewById(rootView, id);
																																		if (imageView14 != null) {
																																			// constraintLayout2 is looked up by its own id,
																																			// separate from constraintLayout, so the layout must
																																			// contain both.
																																			id = ViewIds.constraintLayout2;
																																			ConstraintLayout constraintLayout2 =
																																					(ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
																																			if (constraintLayout2 != null) {
																																				id = ViewIds.space1;
																																				Space space1 =
																																						(Space) ViewBindings.findChildViewById(rootView, id);
																																				if (space1 != null) {
																																					id = ViewIds.space2;
																																					Space space2 =
																																							(Space) ViewBindings.findChildViewById(rootView, id);
																																					if (space2 != null) {
																																						id = ViewIds.space3;
																																						Space space3 =
																																								(Space) ViewBindings.findChildViewById(rootView, id);
																																						if (space3 != null) {
																																							id = ViewIds.space4;
																																							Space space4 =
																																									(Space) ViewBindings.findChildViewById(rootView, id);
																																							if (space4 != null) {
																																								id = ViewIds.space5;
																																								Space space5 =
																																										(Space) ViewBindings.findChildViewById(rootView, id);
																																								if (space5 != null) {
																																									id = ViewIds.space6;
																																									Space space6 =
																																											(Space) ViewBindings.findChildViewById(rootView, id);
																																									if (space6 != null) {
																																										id = ViewIds.space7;
																																										Space space7 =
																																												(Space) ViewBindings.findChildViewById(rootView, id);
																																										if (space7 != null) {
																																											id = ViewIds.space8;
																																											Space space8 =
																																													(Space) ViewBindings.findChildViewById(rootView, id);
																																											if (space8 != null) {
																																												// imageView15 and imageView16 are looked up here,
																																												// after the spaces, not with imageView1 to
																																												// imageView14; a missing imageView15 is only
																																												// reported once every space exists.
																																												id = ViewIds.imageView15;
																																												ImageView imageView15 =
																																														(ImageView) ViewBindings.findChildViewById(rootView, id);
																																												if (imageView15 != null) {
																																													id = ViewIds.imageView16;
																																													ImageView imageView16 =
																																															(ImageView) ViewBindings.findChildViewById(rootView, id);
																																													if (imageView16 != null) {
																																														id = ViewIds.view1;
																																														// No cast on this or the following view lookups; the
																																														// returned View is used as is.
																																														View view1 =
																																																ViewBindings.findChildViewById(rootView, id);
																																														if (view1 != null) {
																																															id = ViewIds.view2;
																																															View view2 =
																																																	ViewBindings.findChildViewById(rootView, id);
																																															if (view2 != null) {
																																																id = ViewIds.view3;
																																																View view3 =
																																																		ViewBindings.findChildViewById(rootView, id);
																																																if (view3 != null) {
																																																	id = ViewIds.view4;
																																																	View view4 =
																																																			ViewBindings.findChildViewById(rootView, id);
																																																	if (view4 != null) {
																																																		id = ViewIds.view5;
																																																		View view5 =
																																																				ViewBindings.findChildViewById(rootView, id);
																																																		if (view5 != null) {
																																																			id = ViewIds.view6;
																																																			View view6 =
																																																					ViewBindings.findChildViewById(rootView, id);
																																																			if (view6 != null) {
																																																				id = ViewIds.view7;
																																																				View view7 =
																																																						ViewBindings.findChildViewById(rootView, id);
																																																				if (view7 != null) {
																																																					id = ViewIds.view8;
																																																					View view8 =
																																																							ViewBindings.findChildViewById(rootView, id);
																																																					if (view8 != null) {
																																																						id = ViewIds.view9;
																																																						View view9 =
																																																								ViewBindings.findChildViewById(rootView, id);
																																																						if (view9 != null) {
																																																							id = ViewIds.view10;
																																																							View view10 =
																																																									ViewBindings.findChildViewById(rootView, id);
																																																							if (view10 != null) {
																																																								id = ViewIds.view11;
																																																								View view11 =
																																																										ViewBindings.findChildViewById(rootView, id);
																																																								if (view11 != null) {
																																																									id = ViewIds.view12;
																																																									View view12 =
																																																											ViewBindings.findChildViewById(rootView, id);
																																																									if (view12 != null) {
																																																										id = ViewIds.view13;
																																																										View view13 =
																																																												ViewBindings.findChildViewById(rootView, id);
																																																										if (view13 != null) {
																																																											// view14 is the last View-typed lookup; if it is
																																																											// missing, the group and both radio buttons are
																																																											// never examined.
																																																											id = ViewIds.view14;
																																																											View view14 =
																																																													ViewBindings.findChildViewById(rootView, id);
																																																											if (view14 != null) {
																																																												// The group is resolved before its buttons, so a
																																																												// layout missing the whole group reports radioGroup
																																																												// rather than a button.
																																																												id = ViewIds.radioGroup;
																																																												RadioGroup radioGroup =
																																																														(RadioGroup) ViewBindings.findChildViewById(rootView, id);
																																																												if (radioGroup != null) {
																																																													id = ViewIds.radioButton1;
																																																													RadioButton radioButton1 =
																																																															(RadioButton) ViewBindings.findChildViewById(rootView, id);
																																																													if (radioButton1 != null) {
																																																														id = ViewIds.radioButton2;
																																																														// Last lookup: reaching the constructor call below
																																																														// requires all ids above to be present.
																																																														RadioButton radioButton2 =
																																																																(RadioButton) ViewBindings.findChildViewById(rootView, id);
																																																														if (radioButton2 != null) {
																																																															// The root cast happens only here, after every child
																																																															// was found, and the arguments follow the
																																																															// constructor's parameter order exactly.
																																																															return new FilterPanelBinding(
																																																																	(LinearLayout) rootView,
																																																																	constraintLayout,
																																																																	frameLayout,
																																																																	checkBox1,
																																																																	checkBox2,
																																																																	checkBox3,
																																																																	checkBox4,
																																																																	checkBox5,
																																																																	checkBox6,
																																																																	checkBox7,
																																																																	checkBox8,
																																																																	checkBox9,
																																																																	titleText,
																																																																	checkBox10,
																																																																	checkBox11,
																																																																	checkBox12,
																																																																	checkBox13,
																																																																	checkBox14,
																																																																	checkBox15,
																																																																	checkBox16,
																																																																	imageView1,
																																																																	imageView2,
																																																																	imageView3,
																																																																	imageView4,
																																																																	imageView5,
																																																																	imageView6,
																																																																	imageView7,
																																																																	imageView8,
																																																																	imageView9,
																																																																	imageView10,
																																																																	imageView11,
																																																																	imageView12,
																																																																	imageView13,
																																																																	imageView14,
																																																																	constraintLayout2,
																																																																	space1,
																																																																	space2,
																																																																	space3,
																																																																	space4,
																																																																	space5,
																																																																	space6,
																																																																	space7,
																																																																	space8,
																																																																	imageView15,
																																																																	imageView16,
																																																																	view1,
																																																																	view2,
																																																																	view3,
																																																																	view4,
																																																																	view5,
																																																																	view6,
																																																																	view7,
																																																																	view8,
																																																																	view9,
																																																																	view10,
																																																																	view11,
																																																																	view12,
																																																																	view13,
																																																																	view14,
																																																																	radioGroup,
																																																																	radioButton1,
																																																																	radioButton2);
																																																														}
																																																													}
																																																												}
																																																											}
																																																										}
																																																									}
																																																								}
																																																							}
																																																						}
																																																					}
																																																				}
																																																			}
																																																		}
																																																	}
																																																}
																																															}
																																														}
																																													}
																																												}
																																											}
																																										}
																																									}
																																								}
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// getResourceName turns the failed id into its full package:type/entry name for the
		// message; an id the resources do not know makes it throw Resources.NotFoundException
		// instead of the message below.
		String missingId = rootView.getResources().getResourceName(id);
		// An unchecked NullPointerException, so callers are not forced to catch it; the message
		// carries only the first missing id.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
