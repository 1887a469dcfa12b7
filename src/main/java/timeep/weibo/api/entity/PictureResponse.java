package timeep.weibo.api.entity;

import com.library.model.base.BaseResponse;

/**
 * The answer to a picture upload: where the stored file can be loaded (viewAddr + fileName).
 */
public class PictureResponse extends BaseResponse {
    private Picture data;

    public Picture getData() {
        return data;
    }

    public static class Picture {
        private String fileName;
        private String viewAddr;

        public String getFileName() {
            return fileName;
        }

        public String getViewAddr() {
            return viewAddr;
        }
    }
}
