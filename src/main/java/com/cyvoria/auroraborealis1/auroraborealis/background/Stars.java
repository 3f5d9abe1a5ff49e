/*
 * Keeps the star sphere's position and Z rotation, and turns them into a model matrix. update
 * advances the angle, and getModelMatrix rebuilds the matrix from it.
 */
package com.cyvoria.auroraborealis1.auroraborealis.background;

import android.content.Context;
import android.opengl.Matrix;

import vecmath.Vector3;

public class Stars {
    public float[] mStarsMatrix = new float[16];
    public Context context;
    public float rotationZ = 0;
    public float starsRadius;
    public Vector3 starsPosition;

    public Stars(Context context, float starsRadius, Vector3 position) {
        this.context = context;
        this.starsRadius = starsRadius;
        // The components are copied, so later changes to the caller's vector do not move the
        // stars.
        starsPosition = new Vector3(position.x, position.y, position.z);
    }

    public void initialize() {

    }

    public float[] getModelMatrix() {
        // The matrix is rebuilt from identity on each call. Because rotateM and translateM
        // post-multiply, the result is rotation times translation: vertices are moved to the
        // position and then turned about Z around the origin.
        Matrix.setIdentityM(mStarsMatrix, 0);
        Matrix.rotateM(mStarsMatrix, 0, rotationZ, 0, 0, 1f);
        Matrix.translateM(mStarsMatrix, 0, starsPosition.x, starsPosition.y, starsPosition.z);

        return mStarsMatrix;
    }

    public void update(float dt) {
        // The angle grows by 0.5 degrees per unit of dt. For example, 359.8 with dt 1 gives 360.3,
        // which wraps to 0.3.
        rotationZ = (float) (0.5 * dt + rotationZ);
        // keep the angle within one full turn
        if (rotationZ > 360) rotationZ = rotationZ - 360;
    }
}
