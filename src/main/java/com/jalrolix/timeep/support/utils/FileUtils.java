/*
 * Builds File objects and folders under the external storage root, whose path is captured once
 * with a trailing separator when the class loads. Most helpers join that root to a relative name
 * by plain string concatenation, so callers pass names without a leading separator and put their
 * own separators between segments. The folder helpers create their directory when it is absent,
 * and the create…File methods call them first, then return an unopened handle inside. The class
 * also copies an input stream to a file, trims paths to their folder or extension, and empties a
 * directory tree.
 */
package com.jalrolix.timeep.support.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Root path with a separator appended, so a name such as "a.txt" joins as root + "/a.txt"; it
     * is set once by the static block.
     */
    private static String SDPATH;
    static {
        // Runs once at class load, so a later change of the storage root is not picked up.
        SDPATH = Environment.getExternalStorageDirectory() + File.separator;
    }
    /**
     * The only instance method, so it needs a FileUtils object even though it reads static state.
     */
    public String getSDPATH(){
        return SDPATH;
    }

    /**
     * 在SD卡上创建文件
     * @param fileName
     * @return
     * @throws IOException
     */
    public static File createSDFile(String fileName) throws IOException{
        // fileName may contain subfolders, but createNewFile makes no parent folders, so they have
        // to exist or an IOException is thrown.
        File file = new File(SDPATH + fileName);
        // The boolean result is ignored, so an existing file is returned as is, without
        // truncation.
        file.createNewFile();
        return file;
    }
    /**
     * 在SD卡上创建目录
     * @param dirName
     * @return
     */
    public static File createSDDir(String dirName){
        File dir = new File(SDPATH + dirName);
        // mkdir creates only the last segment and its result is ignored, so the returned File may
        // not exist when a parent is missing.
        dir.mkdir();
        return dir;
    }
    /**
     * 判断SD卡上的文件是否存在
     * @param fileName
     * @return
     */
    public static boolean isFileExist(String fileName){
        File file = new File(SDPATH + fileName);
        // Also true for directories, since exists() does not tell files and folders apart.
        return file.exists();
    }
    /**
     * 创建教师下载目录
     * @return File
     */
    public static File createDownDir(){
        // A single level directly under the root, so mkdir is enough here.
        File file = new File(SDPATH + "timeepteacher");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }

    public static File createDownStudentFile(String filename){
        // Creates the student folder if needed and returns a handle inside it; the file itself is
        // not created.
        return new File(createDownloadStudentDir(), filename);
    }

    /**
     * 创建学生文件文件夹
     */

    public static File createDownloadStudentDir(){
        File file = new File(SDPATH + "timeepstudent");
        if(!file.exists()){
            file.mkdir();
        }
        return file;
    }

    /**
     * 在教师下载目录中创建文件对象
     * @param filename
     * @return File
     */
    public static File createDownloadFile(String filename){
        // Makes sure the teacher folder exists on each call, then returns a handle without
        // creating the file.
        return new File(createDownDir(), filename);
    }

    public static boolean isFileExists(File file){
        // Throws NullPointerException when file is null.
        return file.exists();
    }

    /**
     * 在SD卡上创建文件夹
     */
    public static boolean makeDirs(String filePath) {
        // Example: "/a/b/c.txt" gives "/a/b", which is created with any missing parents; a path
        // with no separator gives an empty folder name and returns false.
        String folderName = getFolderName(filePath);
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }

        File folder = new File(folderName);
        // An existing directory counts as success; mkdirs returns false if it fails, including
        // when a plain file already occupies the name.
        return (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();
    }
    /**
     * 获取文件夹路径
     */
    public static String getFolderName(String filePath) {
        // Input that StringUtils.isEmpty accepts is returned unchanged rather than mapped to "".
        if (StringUtils.isEmpty(filePath)) {
            return filePath;
        }
        // "dir/sub/f.png" gives "dir/sub"; "/f.png" gives "" because the separator sits at index
        // 0, and "f.png" with no separator also gives "".
        int filePosi = filePath.lastIndexOf(File.separator);
        return (filePosi == -1) ? "" : filePath.substring(0, filePosi);
    }
    /**
     * 将一个inputstream里面的数据写入到SD卡中
     */
    public static File writeToSDFromInput(String path, String fileName, InputStream input){
        File file = null;
        OutputStream output = null;
        try{
            // path must end with a separator, because fileName is appended directly, e.g. "docs/"
            // + "a.pdf".
            createSDDir(path);
            file = createSDFile(path + fileName);
            output = new FileOutputStream(file);
            // Copies in 4 KB chunks until read returns -1; the input stream is not closed here, so
            // the caller keeps ownership of it.
            byte buffer [] = new byte[4 * 1024];
            int length;
            while((length = input.read(buffer)) != -1){
                output.write(buffer, 0, length);
            }
            output.flush();
        }
        catch(IOException e){
            e.printStackTrace();
            // Only a file that was opened for output is deleted, but every IOException makes the
            // method return null.
            if(output != null){
                file.delete();
            }
            file = null;
        }
        finally{
            try{
                // Runs on success and on failure; a close error is only logged, and the file is
                // still returned.
                if(output != null){
                    output.close();
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        return file;
    }


    /**
     * 在自主学习下载目录中创建文件对象
     * @param fileName
     * @return
     */
    public static File createDownloaderSelfLearningFile(String fileName) {
        // Ensures timeepstudent/selflearning exists first; the file itself is not created.
        return new File(FileUtils.createDownloaderSelfLearningDir(),fileName);
    }

    /**
     * 创建自主学习下载使用的目录
     * @return
     */
    public static File createDownloaderSelfLearningDir() {
        // mkdirs because both timeepstudent and selflearning may be missing.
        File dir = new File(SDPATH+"timeepstudent"+File.separator+"selflearning");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
    /**
     * 上传图片时使用的压缩文件保存路径
     * @return
     */
    public static File createImageCompressDir(){
            // Nested under timeepstudent like the self-learning folder and created with its
            // parents if absent.
            File file = new File(SDPATH+"timeepstudent"+File.separator+"imgcompress");
            if (!file.exists()){//如果不存在,则创建
                file.mkdirs();
            }
            return file;
    }

    /**
     * Returns the directory even if mkdirs failed, so callers cannot assume it exists.
     */
    public static File createDownloadDir(){
            File file = new File(SDPATH+"timeepstudent"+File.separator+"download");
            if (!file.exists()){//如果不存在,则创建
                file.mkdirs();
            }
            return file;
    }

    /**
     * 将教师目录和路径组合
     * @param path
     * @return
     */
    public static String getFilePath(String path) {
        // Resolves the root from Environment on each call rather than from SDPATH, giving the same
        // teacher folder as createDownDir.
        File targetDir = new File(Environment.getExternalStorageDirectory()
                .getAbsoluteFile(), "timeepteacher");
        // 如果文件夹不存在，则创建一个文件夹
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        StringBuilder builder = new StringBuilder();
        String absolutePath = targetDir.getAbsolutePath();
        // Returns a string, not a File: "notes/a.doc" becomes the teacher folder + "/notes/a.doc";
        // a leading slash in path yields a double slash.
        builder.append(absolutePath).append("/").append(path);
        return builder.toString();
    }
    /**
     * 删除目录下的所有文件，目录本身保留
     */
    public static void deleteFile(File dir) {
        // dir must be an existing, readable directory, because listFiles otherwise returns null
        // and the loop would throw.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            // Subfolders are emptied recursively but, like dir itself, are not deleted, so empty
            // folders remain; failed deletes go unnoticed.
            if (files[i].isDirectory()) {
                deleteFile(files[i]);
            } else {
                files[i].delete();
            }
        }
    }

    public static String getFileType(String path){
        if(TextUtils.isEmpty(path)){
            return "";
        }
        // "a/b.tar.gz" gives "gz" and "dir.v2/file" gives "v2/file"; with no dot the whole path
        // comes back, and a null or empty path gives "".
        int lastDotIndex = path.lastIndexOf('.');
        if(lastDotIndex!=-1){
            return path.substring(lastDotIndex+1);
        }else{
            return path;
        }
    }

}
