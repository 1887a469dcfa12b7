/*
 * Builds an in-memory tree of permission nodes from a flat Purview list under a root node with id
 * mk, and does the whole build in the constructor. It makes three passes, one for each of levels
 * 1, 2 and 3, so every parent is attached before its children whatever order the list is in;
 * entries with any other level are skipped. The level 2 pass also talks to the config database,
 * reading each module's way and passing 1 to updateVisiableById for that module.
 */
package com.jalrolix.timeep.custom;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalrolix.timeep.bean.Purview;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;

import java.util.List;

public class ModuleTree {

    private Node node = null;
    private Node rootNode;
    //由于文档中的树结构在内存中是以列表的形式存下来的,所以这里用列表来
    private List<Purview> mPurviewList;
    private SQLiteDatabase configDB;
    private ModuleDao moduleDao;


    /**
     * 构造函数,用来初始化一颗树
     */
    public ModuleTree(List<Purview> list, SQLiteDatabase configDB) {
        mPurviewList = list;
        this.configDB = configDB;
        rootNode = new Node();
        rootNode.setLevel(0);
        rootNode.setNodeId("mk");
        moduleDao = RepositoryService.getModuleDao();
        parseTree();
    }

    /**
     * 开始解析
     */
    private void parseTree() {

        for (int i = 0; i < mPurviewList.size(); i++) {

            if (mPurviewList.get(i).getLevel().equals("1")) {
                node = new Node();
                node.setLevel(Integer.parseInt(mPurviewList.get(i).getLevel()));
                node.setDispalyName(mPurviewList.get(i).getName());
                node.setNodeId(mPurviewList.get(i).getId());
                node.setPid(mPurviewList.get(i).getPid());
                node.setEditable(mPurviewList.get(i).getEditable());
                // A level 1 node's parent is looked up by the first level*2 = 2 characters of its
                // id, so the id has to start with the root id mk to land under the root.
                rootNode.getNodeById(node.getNodeId().substring(0, node.getLevel() * 2)).addChildNode(node);
                node = null;
            }
        }

        for (int i = 0; i < mPurviewList.size(); i++) {

            if (mPurviewList.get(i).getLevel().equals("2")) {
                node = new Node();
                node.setLevel(Integer.parseInt(mPurviewList.get(i).getLevel()));
                node.setDispalyName(mPurviewList.get(i).getName());
                node.setNodeId(mPurviewList.get(i).getId());
                //保存moduleway
                node.setModuleWay(moduleDao.getModuleWayById(configDB, node.getNodeId()));
                //保存editable
                node.setEditable(mPurviewList.get(i).getEditable());
                // Runs for each level 2 entry as the tree is built, so every level 2 module in the
                // list gets 1 written for its id in the config database.
                moduleDao.updateVisiableById(configDB,1,node.getNodeId());
                node.setPid(mPurviewList.get(i).getPid());
                // Here the key is the first four characters, so a level 2 id such as mk0102 is
                // hung under the level 1 node whose id is mk01.
                rootNode.getNodeById(node.getNodeId().substring(0, node.getLevel() * 2)).addChildNode(node);
                node = null;
            }
        }

        for (int i = 0; i < mPurviewList.size(); i++) {

            if (mPurviewList.get(i).getLevel().equals("3")) {
                node = new Node();
                node.setLevel(Integer.parseInt(mPurviewList.get(i).getLevel()));
                node.setDispalyName(mPurviewList.get(i).getName());
                node.setNodeId(mPurviewList.get(i).getId());
                node.setEditable(mPurviewList.get(i).getEditable());
                node.setPid(mPurviewList.get(i).getPid());
                // Level 3 nodes are placed by their stored pid instead of an id prefix, so their
                // ids need not share the parent's prefix.
                rootNode.getNodeById(node.getPid()).addChildNode(node);
                Log.v("rr","node.getPid()"+node.getPid());
                node = null;
            }
        }

    }

    public Node getRootNode() {
        return rootNode;
    }

    public void setRootNode(Node rootNode) {
        this.rootNode = rootNode;
    }
}
