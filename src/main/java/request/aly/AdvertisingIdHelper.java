/*
 * Reads the advertising ID by binding to the Play services identifier service and exchanging raw
 * Binder transactions with it. getAdvertisingId wraps fetchAdInfo, which checks that
 * com.android.vending is installed, binds with an AdConnection, blocks until the binder arrives,
 * asks AdvertisingInterface for the ID and the tracking flag, and then unbinds. Any failure along
 * the way surfaces as a null ID. Because takeBinder blocks, this must not be called on the main
 * thread, which is the thread that delivers onServiceConnected.
 */
package request.aly;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdHelper
{

	/**
	 * Returns null whenever fetchAdInfo throws, including when the package is missing or binding
	 * fails.
	 */
	public static String getAdvertisingId(Context ctx)
	{
		String id = null;

		try
		{
			AdInfo info = fetchAdInfo(ctx);
			id = info.id;
		}
		catch (Exception ex)
		{
		}

		return id;
	}

	private static AdInfo fetchAdInfo(Context context) throws Exception
	{
		try
		{
			// getPackageInfo throws when the package is absent; the exception is rethrown, which
			// ends the lookup.
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
		}
		catch (Exception e)
		{
			throw e;
		}

		AdConnection connection = new AdConnection();
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
		intent.setPackage("com.google.android.gms");

		// When bindService returns false there is nothing to unbind, so control falls through to
		// the IOException.
		if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
		{
			try
			{
				AdvertisingInterface adInterface = new AdvertisingInterface(connection.takeBinder());
				AdInfo adInfo = new AdInfo(adInterface.getId(), adInterface.isAdTrackingLimited(true));
				return adInfo;
			}
			catch (Exception exception)
			{
				throw exception;
			}
			finally
			{
				// Runs in finally, so the connection is released whether the transactions succeed
				// or throw.
				context.unbindService(connection);
			}
		}

		throw new IOException("Google Play connection failed");
	}


	private static final class AdConnection implements ServiceConnection
	{
		/**
		 * Capacity 1: holds the single binder handed over by onServiceConnected until takeBinder
		 * removes it.
		 */
		private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
		boolean used = false;

		public final void onServiceConnected(ComponentName name, IBinder service)
		{
			try
			{
				this.binders.put(service);
			}
			catch (InterruptedException e)
			{
			}
		}

		public final void onServiceDisconnected(ComponentName name)
		{
		}

		/**
		 * Allowed once per connection; a second call throws IllegalStateException. The first call
		 * blocks until onServiceConnected has queued a binder.
		 */
		public final IBinder takeBinder() throws InterruptedException
		{
			if (this.used)
			{
				throw new IllegalStateException();
			}
			this.used = true;
			return this.binders.take();
		}
	}

	private static final class AdInfo
	{
		private final String id;
		private final boolean limitEnabled;

		AdInfo(String id, boolean limitEnabled)
		{
			this.id = id;
			this.limitEnabled = limitEnabled;
		}
	}

	private static final class AdvertisingInterface implements IInterface
	{
		private IBinder binder;

		public AdvertisingInterface(IBinder binder)
		{
			this.binder = binder;
		}

		public final IBinder asBinder()
		{
			return binder;
		}

		public final String getId() throws RemoteException
		{
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			String id;
			try
			{
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				// Transaction 1 returns the ID string; readException rethrows any remote error
				// before the reply is read.
				binder.transact(1, data, reply, 0);
				reply.readException();
				id = reply.readString();
			}
			finally
			{
				reply.recycle();
				data.recycle();
			}
			return id;
		}

		public final boolean isAdTrackingLimited(boolean limit) throws RemoteException
		{
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean limitAdTracking;
			try
			{
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				data.writeInt(1);
				binder.transact(2, data, reply, 0);
				reply.readException();
				// Any non-zero int in the reply means ad tracking is limited.
				limitAdTracking = 0 != reply.readInt();
			}
			finally
			{
				reply.recycle();
				data.recycle();
			}
			return limitAdTracking;
		}

	}
}
