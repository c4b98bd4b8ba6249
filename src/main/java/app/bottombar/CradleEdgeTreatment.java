/*
 * Draws the top edge of a bar shape as a straight line with a cradle cut out around a FAB. Callers
 * set fabDiameter, horizontalOffset and fabCornerSize on the public fields, and getEdgePath reads
 * them together with the constructor's radius, margin and vertical offset. The interpolation
 * argument scales the cradle from flat at 0 to full depth at 1. The path is built in order: a line
 * to the cradle, the left shoulder arc, the cradle body, the right shoulder arc, then a line to
 * the end.
 */
package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * Shape appearance used in BottomAppBar to create a cutout for the FloatingActionButton.
 */
public final class CradleEdgeTreatment extends EdgeTreatment implements Cloneable {

	public float roundedCornerRadius;
	public float fabMargin;
	public float cradleVerticalOffset;
	public float horizontalOffset;
	/**
	 * Zero means there is no cradle, and getEdgePath then draws one straight line over the whole
	 * length.
	 */
	public float fabDiameter;
	/**
	 * -1 means no FAB corner size, which makes getEdgePath take the cut-vertical-edges branch.
	 */
	public float fabCornerSize = -1.0F;

	public CradleEdgeTreatment(float roundedCornerRadius, float fabMargin, float cradleVerticalOffset) {
		this.roundedCornerRadius = roundedCornerRadius;
		this.fabMargin = fabMargin;
		// Zero is accepted and only negative offsets throw, while the other arguments are stored
		// unchecked.
		if (cradleVerticalOffset < 0) {
			throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
		}
		this.cradleVerticalOffset = cradleVerticalOffset;
		this.horizontalOffset = 0.0F;
	}

	@Override
	public final void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
		final float currentCradleSize = this.fabDiameter;
		if (currentCradleSize == 0.0f) {
			shapePath.lineTo(length, 0.0f);
			return;
		}

		// The cradle is wider than the FAB by one rounded corner radius on each side; e.g.
		// diameter 56 with radius 8 gives a cradle diameter of 72 and a cradle radius of 36.
		float cradleDiameter = currentCradleSize + (this.roundedCornerRadius * 2.0f);
		float cradleRadius = cradleDiameter / 2.0f;
		float cradleMargin = this.fabMargin * interpolation;
		float cradleCenter = center + this.horizontalOffset;
		// Blends from cradleRadius at interpolation 0 to cradleVerticalOffset at 1; e.g. radius
		// 30, offset 10 and interpolation 0.5 give 15 + 5 = 20.
		float verticalOffset =
				(1.0f - interpolation) * cradleRadius + this.cradleVerticalOffset * interpolation;

		// Once the offset reaches the radius, the path is a plain line; at interpolation 0 the
		// ratio is exactly 1, so there is no cradle.
		if (verticalOffset / cradleRadius >= 1.0f) {
			shapePath.lineTo(length, 0.0f);
			return;
		}

		float cornerSize = fabCornerSize * interpolation;

		// Cut edges apply when fabCornerSize is unset, or when twice it is within 0.1 of
		// fabDiameter.
		boolean cutVerticalEdges =
				fabCornerSize == -1.0f || Math.abs((fabCornerSize * 2.0f) - fabDiameter) < 0.1f;
		// Without cut vertical edges the cradle uses rounded corners and no vertical offset
		float leftCutMultiplier = 0f;
		if (!cutVerticalEdges) {
			leftCutMultiplier = 1.75f;
			verticalOffset = 0.0f;
		}

		float leftFabMarginX = cradleMargin + cradleRadius;
		float leftFabMarginY = cradleMargin + verticalOffset;
		// Half-width of the opening where the cradle meets the edge, found with Pythagoras; e.g.
		// margin 5, radius 36 and offset 0 give x 41, y 5 and sqrt(1681 - 25), about 40.7.
		float leftIntersect =
				(float) Math.sqrt((leftFabMarginX * leftFabMarginX) - (leftFabMarginY * leftFabMarginY));
		float sideCutAngle =
				(float) Math.toDegrees(Math.atan(leftIntersect / leftFabMarginY));
		float extraBottomAngle = 90f - sideCutAngle + leftCutMultiplier;

		float left = cradleCenter - leftIntersect;
		float right = cradleCenter + leftIntersect;

		shapePath.lineTo(left, 0.0f);

		float cwArcRotation = 270.0f;
		float edgeLength = sideCutAngle;
		float edgeExtension = 2 * cradleMargin;
		float arcRotation = cwArcRotation;
		// The left shoulder is a small arc of radius cradleMargin that starts at 270 degrees and
		// sweeps sideCutAngle, bending the edge down into the cradle.
		shapePath.addArc(left - cradleMargin, 0.0f, left + cradleMargin, edgeExtension, arcRotation, edgeLength);

		if (cutVerticalEdges) {

			// Cut-edge body: one arc of the cradle circle, raised by verticalOffset, swept
			// symmetrically about 90 degrees; it starts at 180 - extraBottomAngle and ends at
			// extraBottomAngle.
			shapePath.addArc(cradleCenter - cradleRadius,
					-cradleRadius - verticalOffset,
					cradleCenter + cradleRadius,
					cradleRadius - verticalOffset, 180.0f - extraBottomAngle, extraBottomAngle * 2.0f - 180.0f);

		} else {

			float cradleRightEdge = cradleCenter + cradleRadius;
			float bottomY = this.roundedCornerRadius + cornerSize;
			float topY = -bottomY;

			float roundCornerStart = 180.0f - extraBottomAngle;
			float roundCornerSweep = extraBottomAngle * 2.0f - 180.0f;
			float roundCornerSweepHalf = roundCornerSweep / 2.0f;
			// Rounded-corner body: a left corner arc, a straight bottom line and a right corner
			// arc, each corner sized by roundedCornerRadius plus the interpolated cornerSize.
			shapePath.addArc(cradleCenter - cradleRadius,
					topY,
					cradleCenter - cradleRadius + (this.roundedCornerRadius + (cornerSize * 2.0f)),
					bottomY,
					roundCornerStart, roundCornerSweepHalf);

			shapePath.lineTo(
					(cradleCenter + cradleRadius) - ((this.roundedCornerRadius / 2.0f) + cornerSize),
					bottomY);

			float endY = -bottomY;
			float startAngle = 90.0f;
			float sweep = extraBottomAngle + -90.0f;
			shapePath.addArc(cradleRightEdge - ((cornerSize * 2.0f) + this.roundedCornerRadius),
					endY, cradleRightEdge, bottomY, startAngle, sweep);
		}

		edgeLength = sideCutAngle;
		// The right shoulder mirrors the left one: it starts sideCutAngle before 270 so that it
		// ends back on the edge line.
		arcRotation = 270.0F - sideCutAngle;
		edgeExtension = 2 * cradleMargin;
		shapePath.addArc(right - cradleMargin, 0.0f, right + cradleMargin, edgeExtension, arcRotation, edgeLength);
		shapePath.lineTo(length, 0.0f);
	}
}
