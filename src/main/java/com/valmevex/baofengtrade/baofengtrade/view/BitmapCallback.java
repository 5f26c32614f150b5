package com.valmevex.baofengtrade.baofengtrade.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class BitmapCallback implements Callback
{
	String[] urls;
	CoverFlowListener listener;

	@Override
	public void onFailure(Call call, IOException e)
	{
		CoverFlowForNet.mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// A failed download counts like an image that does not decode: a null entry.
				synchronized (CoverFlowForNet.bitmaps)
				{
					CoverFlowForNet.bitmaps.add(null);
					if (CoverFlowForNet.bitmaps.size() == urls.length)
					{
						listener.onBitmapsLoaded(CoverFlowForNet.bitmaps);
					}
				}
			}
		});
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException
	{
		InputStream input = null;
		try
		{
			input = response.body().byteStream();
			final Bitmap bitmap = BitmapFactory.decodeStream(input);
			// Added in completion order, not url order. The listener fires once the shared list's
			// size equals urls.length: on OkHttp's callback thread, or on the main thread when a
			// failure completes the list.
			synchronized (CoverFlowForNet.bitmaps)
			{
				CoverFlowForNet.bitmaps.add(bitmap);
				if (CoverFlowForNet.bitmaps.size() == urls.length)
				{
					listener.onBitmapsLoaded(CoverFlowForNet.bitmaps);
				}
			}
			input.close();
		} catch (Exception e)
		{

		} finally
		{
			if (input != null)
			{
				input.close();
			}
		}
	}
}
