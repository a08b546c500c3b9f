/*
 * Upload sources; each ordinal offsets the picker request code.
 */
package com.velnemex.base.user.upload;

/**
 * 上传来源
 */
public enum WannooUploadMode {
    WEB
}
