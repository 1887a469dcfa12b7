/*
 * Wraps the PDF library to open one document and draw its pages into bitmaps. init creates the
 * document, and openFile reports whether it opened, is locked or failed. render sizes each page
 * through reCalculate, then draws it as a full page fitted to the device width, a zoomed part, or
 * a gallery view. reCalculate stores the fitted size, device size and zoom in fields that later
 * part renders read, so a full-page render must come first.
 */
package com.telvizo.oosic.apps.iemaker.pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.jalrolix.timeep.custom.MyApplication;
import com.zii.framework.pdf.PDFDocument;
import com.zii.framework.pdf.PDFException;
import com.zii.framework.pdf.PDFFactory;
import com.zii.framework.pdf.PDFPage;
import com.zii.framework.pdf.PDFRect;
import com.zii.framework.pdf.PDFSplash;

public class XPdfPdfRender {
	private static final String LOG_TAG = "XPdfPdfRender";
	private static final boolean LOG = false;

	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR_PWD = 1;
	public static final int RESULT_ERROR_OTHER = -1;

	private PDFDocument pdfDoc;
	private PDFFactory pdfFactory;

	private int pageCount = 1;
	private Bitmap cache;
	private double pageWidth;
	private double pageHeight;
	private int deviceX;
	private int deviceY;
	private float zoom = 1;
	private float offX = 0;
	private float offY = 0;
	private float zoomFit = 1;
	private double zoomGal = -1;
	private int angle;

	/**
	 * Device-pixel box for part renders: left and top are the offsets, right and bottom their end
	 * coordinates.
	 */
	private final PDFRect partViewBox = new PDFRect(0, 0, 1, 1);

	public void init(Activity activity, String filename) {
		try {
			pdfFactory = PDFFactory.getInstance(activity);
			pdfFactory.initialize();
			// Library failures are swallowed, leaving pdfDoc null so that openFile returns
			// RESULT_ERROR_OTHER.
			pdfDoc = pdfFactory.createPDFDocument(filename);
		} catch (PDFException e) {
		}
	}

	public void onSizeChanged(Activity activity) {
	}

	public void setPassword(String pwd) {
		// The unlock outcome is not read here; openFile calls isUnlocked again, so a wrong
		// password yields RESULT_ERROR_PWD once more.
		pdfDoc.unlockWithPassword(pwd);
	}

	public void setProperties(float zoom, float offX, float offY) {
		this.zoom = zoom;
		this.offX = offX;
		this.offY = offY;
	}

	public int openFile() {
		// Starts as the error value, so an exception from the library leaves RESULT_ERROR_OTHER.
		int result = RESULT_ERROR_OTHER;
		if (pdfDoc == null) {
			return result;
		}
		try {
			boolean unLocked = pdfDoc.isUnlocked();
			if (!unLocked) {
				result = RESULT_ERROR_PWD;
			} else {
				pageCount = pdfDoc.getNumberOfPages();
				result = RESULT_OK;
			}
		} catch (PDFException e) {
		}
		return result;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * Renders a page of the document
	 * 
	 * @param index
	 *            the page
	 * @param type
	 *            one of the PdfAsyncLoader TYPE_ constants
	 * @return the rendered bitmap, or null on failure
	 */
	public Bitmap render(int index, int type) {
		Bitmap bitmap = null;
		try {
			PDFPage pdfPage = pdfDoc.getPage(index);
			// A new splash is created on every call, and its bitmap is what the caller receives.
			PDFSplash pdfSplash = pdfFactory.createPDFSplash();
			if (type == PdfAsyncLoader.TYPE_SWITCHER) {
				reCalculate(pdfPage, false);
				pdfSplash.drawPDFPage(pdfPage, false,
						zoomFit, 0);
			} else if (type == PdfAsyncLoader.TYPE_PART) {
				reCalculate(pdfPage, true);
				pdfSplash.drawPDFPage(pdfPage, zoom * zoomFit, (int) partViewBox.left,
						(int) partViewBox.top, (int) partViewBox.width(),
						(int) partViewBox.height(), false);
			} else if (type == PdfAsyncLoader.TYPE_GALLERY) {
				reCalculate(pdfPage, false);
				// Gallery drawing uses a quarter of the first fitted zoom and passes the negated
				// page rotation.
				pdfSplash.drawPDFPage(pdfPage, false, (float) zoomGal / 4, -angle);
			}
			bitmap = pdfSplash.getBitmap();
		} catch (PDFException e) {
		}
		return bitmap;
	}

	public Bitmap getCache() {
		return cache;
	}

	/**
	 * Calculates the page size and zoom for a full page, or the visible box
	 * for a part of the page
	 * 
	 * @param pdfPage
	 *            the page
	 * @param isPart
	 *            whether only a part of the page is rendered
	 */
	private void reCalculate(PDFPage pdfPage, boolean isPart) {
		if (!isPart) {
			PDFRect rc = pdfPage.getMediaBoxSize(PDFPage.PDFBox.PDFCropBox);
			angle = pdfPage.getRotationAngle();
			// Rotations of 90, 270 or -90 make angle/90 odd, so width and height swap; 0 or 180
			// keep them.
			if ((angle / 90 % 2) == 0) {
				pageWidth = rc.width();
				pageHeight = rc.height();
			} else {
				pageWidth = rc.height();
				pageHeight = rc.width();
			}
			if (pageWidth > pageHeight) {
				// Both orientations size alike: device width is the screen width but at least
				// 1024, and the height keeps the page's aspect ratio.
				deviceX = MyApplication.getWPixels();
				if (deviceX < PDFImport.IMPORT_PAGE_SIZE_WIDTH) {
					deviceX = PDFImport.IMPORT_PAGE_SIZE_WIDTH;
				}
				deviceY = (int) (pageHeight * deviceX / pageWidth);
			} else {
				deviceX = MyApplication.getWPixels();
				if (deviceX < PDFImport.IMPORT_PAGE_SIZE_WIDTH) {
					deviceX = PDFImport.IMPORT_PAGE_SIZE_WIDTH;
				}
				deviceY = (int) (pageHeight * deviceX / pageWidth);
			}
			// The two ratios differ only by the truncation of deviceY, so the minimum keeps both
			// sides inside the device box. For example, a 595x842 crop box on a 720-wide screen
			// gives deviceX 1024, deviceY 1449, zoomFit about 1.7209 and a 1023x1449 page.
			zoomFit = (float) Math.min((double) deviceY / pageHeight, (double) deviceX / pageWidth);
			// zoomGal is fixed by the first full-page calculation and reused for every later page.
			if (zoomGal < 0) {
				zoomGal = zoomFit;
			}
			pageWidth *= zoomFit;
			pageHeight *= zoomFit;
			if (pageWidth > deviceX) {
				pageWidth = deviceX;
			}
			if (pageHeight > deviceY) {
				pageHeight = deviceY;
			}
			// The white RGB_565 cache is reallocated only when the fitted size changes.
			if (cache == null || cache.getWidth() != (int) pageWidth
					|| cache.getHeight() != (int) pageHeight) {
				Bitmap bitmap = Bitmap.createBitmap((int) pageWidth,
						(int) pageHeight, Bitmap.Config.RGB_565);
				new Canvas(bitmap).drawColor(Color.WHITE);
				cache = bitmap;
			}
		} else {
			// Uses the scaled page size and device size left by the last full-page calculation;
			// before one has run, these are 0 and the box has no extent.
			partViewBox.left = offX;
			partViewBox.top = offY;
			partViewBox.right = (int) (pageWidth * zoom);
			if (partViewBox.right > deviceX) {
				partViewBox.right = deviceX;
			}
			partViewBox.bottom = (int) (pageHeight * zoom);
			if (partViewBox.bottom > deviceY) {
				partViewBox.bottom = deviceY;
			}

			// Widths become end coordinates. With offX 100, pageWidth 1023, zoom 2 and deviceX
			// 1024, right is first capped at 1024 and then moved to 1124.
			partViewBox.right += partViewBox.left;
			partViewBox.bottom += partViewBox.top;
		}
	}
}
