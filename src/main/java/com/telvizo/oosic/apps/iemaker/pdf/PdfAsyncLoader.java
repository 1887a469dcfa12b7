/*
 * Runs a worker thread that opens a PDF through XPdfPdfRender and reports the outcome to a Handler
 * as MSG_FILE_INIT. It then waits for queued commands; a password command reopens the file and
 * reports again. parseBook must be called once to initialise the renderer and start the thread.
 * Page bitmaps are not made on the worker: loadPdfPage renders on whichever thread calls it.
 */
package com.telvizo.oosic.apps.iemaker.pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

public class PdfAsyncLoader extends Thread {

	/**
	 * Idle sleep in milliseconds; an interrupt from setPassword or destroy ends it early.
	 */
	private static final int THREAD_IDLE_TIME = 1000000;
	public static final int TYPE_SWITCHER = 0;
	public static final int TYPE_GALLERY = 1;
	public static final int TYPE_PART = 2;

	/**
	 * Guarded by its own monitor because other threads add commands while the worker removes them.
	 */
	private final LinkedList<PdfCommand> commands = new LinkedList<PdfCommand>();
	private final XPdfPdfRender render;
	private final Handler handler;
	private volatile boolean isRunning = true;
	private int pageCount = 1;
	private Activity activity;

	public PdfAsyncLoader(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.render = new XPdfPdfRender();
	}

	public void onSizeChanged(Activity activity) {
		this.activity = activity;
		// Any queued command, including a pending password, is dropped here.
		clearCommand();
		render.onSizeChanged(activity);
	}

	public void parseBook(String bookPath, long bookId, int position) {
		render.init(activity, bookPath);
		// Thread.start may only be called once, so each loader parses a single book.
		start();
	}


	public void setPassword(String pwd) {
		PdfCommand cmd = new PdfCommand();
		cmd.id = PdfCommand.OTHER_PASSWORD;
		cmd.password = pwd;
		// The command is queued before the interrupt so the woken worker finds it; if the worker
		// is not yet asleep, the pending interrupt makes its next sleep return at once.
		addLastCommand(cmd);
		interrupt();
	}

	@Override
	public void run() {
		loadPdfFromFile();
		PdfCommand command = null;
		while (isRunning) {
			if (command == null) {
				command = removeFirstCommand();
			}
			if (command == null) {
				// idle until a new command interrupts the sleep
				try {
					Thread.sleep(THREAD_IDLE_TIME);
				} catch (InterruptedException e) {
				}
				continue;
			}
			switch (command.id) {
			case PdfCommand.OTHER_PASSWORD:
				render.setPassword(command.password);
				loadPdfFromFile();
				break;
			}
			command = null;
			continue;
		}
	}

	private void clearCommand() {
		synchronized (commands) {
			commands.clear();
		}
	}

	private void addLastCommand(PdfCommand command) {
		synchronized (commands) {
			commands.addLast(command);
		}
	}

	private PdfCommand removeFirstCommand() {
		synchronized (commands) {
			return (commands.size() <= 0) ? null : commands.removeFirst();
		}
	}

	public Bitmap loadPdfPage(int i) {
		return render.render(i, TYPE_SWITCHER);
	}

	private void loadPdfFromFile() {
		int result = render.openFile();
		if (result == XPdfPdfRender.RESULT_ERROR_PWD) {
			// Failures send arg1 0 with the error in arg2; success sends the page count in arg1
			// and 0 in arg2.
			Message message = handler.obtainMessage(PDFImport.MSG_FILE_INIT, 0, result,
					null);
			handler.sendMessage(message);
		} else if (result == XPdfPdfRender.RESULT_ERROR_OTHER) {
			Message message = handler.obtainMessage(PDFImport.MSG_FILE_INIT, 0, result,
					null);
			handler.sendMessage(message);
		} else {
			pageCount = render.getPageCount();
			Message message = handler.obtainMessage(PDFImport.MSG_FILE_INIT, pageCount, 0);
			handler.sendMessage(message);
		}
	}

	public void destroy() {
		// The flag is set before the interrupt so a woken worker sees it and leaves its loop.
		isRunning = false;
		interrupt();
	}

}
