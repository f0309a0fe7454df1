package app.ui.duplicate.model;

import java.io.File;

/**
 * 개별 중복 파일의 상태(파일, 삭제 체크 여부, 타입 값)를 담는 모델 클래스입니다.
 */
public class DuplicateItem {
    /** 대상 파일 객체 */
    public File file;
    /** 삭제 선택 여부 (기본값 true) */
    public boolean isChecked = true;
    /** 아이템 타입 값 (기본값 8) */
    public int typeFile = 8;

    /**
     * file may be null. String concatenation then prints "null" rather than throwing.
     */
    @Override
    public String toString() {
        return "Duplicate{" + "file=" + file + ", isChecked=" + isChecked + ", typeFile=" + typeFile + '}';
    }
}
