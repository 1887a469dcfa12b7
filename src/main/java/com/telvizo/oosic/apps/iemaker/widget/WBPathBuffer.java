/*
 * Stores drawn strokes per page in one shared map so they can be put back on a TouchView's paint
 * view later. Two kinds of key share mMapPagePath: page indices, written by recordWBPath and read
 * by restorePath, and a page id, set by record and written by saveRecordPath. recordWBPath also
 * tracks the highest index seen in mMaxIndex, which restorePath uses to shift entries up when a
 * stored page no longer matches.
 */
package com.telvizo.oosic.apps.iemaker.widget;

import android.text.TextUtils;

import com.telvizo.oosic.apps.iemaker.SlideActivity.PAGE_TYPE;
import com.telvizo.oosic.apps.iemaker.SlideActivity.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WBPathBuffer {
    private static WBPathBuffer sWBPathBuffer = null;
    /**
     * Lazily creates one shared buffer on the first call; the public constructor still allows
     * separate instances.
     */
    public static WBPathBuffer instance() {
        if (sWBPathBuffer == null) {
            sWBPathBuffer = new WBPathBuffer();
        }
        
        return sWBPathBuffer;
    }

    // record for current page
    private int mPageid = 0;
    private int mMaxIndex = 0;
    
    // record for each page
    private Map<Integer, PagePathList> mMapPagePath = null;  
    
    public WBPathBuffer() {
        mMapPagePath = new HashMap<Integer, WBPathBuffer.PagePathList>();
    }

    /**
     * Drops every stored page and resets both counters, so later restores find nothing.
     */
    public void clear() {
        mPageid = 0;
        mMaxIndex = 0;
        mMapPagePath.clear();
    }

    public void recordWBPath(int index, PageInfo info, TouchView view) {
        if (view == null || info == null || view.getPaintView() == null) {
            return;
        }
        
        // An existing entry first takes the new page type and path; its strokes are replaced
        // below.
        PagePathList pathList = mMapPagePath.get(index);
        if (pathList == null) {
            pathList = new PagePathList(index, info);
            mMapPagePath.put(index, pathList);
        } else {
            pathList.assign(info);
        }

        List<WBPath> lst = view.getPaintView().getPathList(false);
        // An empty stroke list empties the stored entry instead of removing it, so the page's type
        // and path are kept.
        if (lst.size() == 0) {
            pathList.cleanPaths();
        } else {
            pathList.addPaths(lst);
        }

        if (mMaxIndex < index) {
            mMaxIndex = index;
        }
    }
    
    public void restorePath(int index, PageInfo info, TouchView view) {
        if (view == null || view.getPaintView() == null) {
            return;
        }
        
        PaintView pv = view.getPaintView();
        PagePathList pathList = mMapPagePath.get(index);
        if (pathList != null) {
            // If the stored entry belongs to another page, the entries from mMaxIndex down to
            // index each move up by one; going downward means every move lands on a key that is
            // already free. For example, entries 2 and 3 with index 2 become 3 and 4, and
            // mMaxIndex becomes 4. In that case nothing is drawn.
            if (pathList == null || !pathList.isSame(info)) {
                // insert the page to list by shifting the following pages up
                for (int i = mMaxIndex; i >= index; i --) {
                    PagePathList tmp = mMapPagePath.get(i);
                    if (tmp != null) {
                        tmp.setIndex(i + 1);
                        mMapPagePath.remove(i);
                        mMapPagePath.put(tmp.getIndex(), tmp);
                        if (mMaxIndex < tmp.getIndex()) {
                            mMaxIndex = tmp.getIndex();
                        }
                    }
                }
            } else {
                pv.addPaths(false, pathList.getList());
            }
        }
    }

    public void record(String name, TouchView view, int pageid) {
        mPageid = pageid;
        // mPageid is stored even when the method returns early, so a page id of 0 also makes
        // saveRecordPath do nothing.
        if (mPageid == 0 || view == null || view.getPaintView() == null) {
            return;
        }
        
        PaintView pv = view.getPaintView();
        PagePathList pathList = mMapPagePath.get(mPageid);
        if (pathList != null) {
            pv.addPaths(true, pathList.getList());
        }
    }
    
    public void saveRecordPath(TouchView view) {
        if (mPageid == 0 || view == null || view.getPaintView() == null) {
            return;
        }
        
        List<WBPath> lst = view.getPaintView().getPathList(true);
        // A new entry with no page info replaces whatever was stored under this id, and its type
        // and path stay null.
        PagePathList pathList = new PagePathList(mPageid, null);
        pathList.addPaths(lst);
        mMapPagePath.put(pathList.getIndex(), pathList);
    }

    private class PagePathList {
        int mIndex = 0;
        PAGE_TYPE mPageType;
        String mPath;
        List<WBPath> mPathList;

        public PagePathList(int idx, PageInfo info) {
            setIndex(idx);
            assign(info);
            mPathList = new ArrayList<WBPath>();
        }
        
        public void assign(PageInfo info) {
            if (info != null) {
                mPageType = info.getPageType();
                mPath = info.getPath();
            }
        }

        public void setIndex(int index) {
            mIndex = index;
        }
        
        public int getIndex() {
            return mIndex;
        }
        
        public void cleanPaths() {
            mPathList.clear();
        }

        /**
         * The list is cleared first, so each call replaces the stored strokes; the WBPath objects
         * themselves are shared with the caller's list.
         */
        public void addPaths(List<WBPath> lst) {
            cleanPaths();
            mPathList.addAll(lst);
        }
        
        public List<WBPath> getList() {
            return mPathList;
        }
        
        public PAGE_TYPE getPageType() {
            return mPageType;
        }

        public String getPath() {
            return mPath;
        }
        
        public boolean isSame(PageInfo info) {
            // TextUtils.equals counts two null paths as equal.
            return info.getPageType() == getPageType() && TextUtils.equals(info.getPath(), getPath());
        }
    }
}
