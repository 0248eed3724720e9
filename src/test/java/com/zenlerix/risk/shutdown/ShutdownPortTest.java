/*
 * Primes a shutdown listener on a free port, sends it another message, then runs
 * ShutdownProcess.main on that port; a latch counted down by the callback shows whether each send
 * stopped it.
 */
package com.zenlerix.risk.shutdown;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ShutdownPortTest
{
	@Test
	public void shutdownProcessStopsTheListeningProcess() throws Exception
	{
		int port;
		// Binding port zero picks a free port, which is released before the listener binds it.
		try (ServerSocket probe = new ServerSocket(0))
		{
			port = probe.getLocalPort();
		}
		final CountDownLatch shutdown = new CountDownLatch(1);
		new ShutdownPortListener().primeKillPort(port, new ShutdownPortCallback()
		{
			public void shutdown()
			{
				shutdown.countDown();
			}
		});

		try (Socket socket = new Socket("localhost", port))
		{
			OutputStream out = socket.getOutputStream();
			out.write("restart!".getBytes());
		}
		assertFalse("another message shut the process down", shutdown.await(300, TimeUnit.MILLISECONDS));

		ShutdownProcess.main(new String[] {String.valueOf(port)});
		assertTrue(shutdown.await(5, TimeUnit.SECONDS));
	}
}
