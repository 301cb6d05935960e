/*
 * Forwards each candidate point that the ZXing decoder reports to the given ViewfinderView, which
 * stores it until its next draw.
 */
package com.galtarel.answersheet.qrcode.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback
{

    private final ViewfinderView view;

    public ViewfinderResultPointCallback( final ViewfinderView viewfinderView )
    {
        this.view = viewfinderView;
    }


    @Override
    public void foundPossibleResultPoint( final ResultPoint point )
    {
        view.addPossibleResultPoint( point );
    }

}
