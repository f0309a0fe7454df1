package app.ui.duplicate.model;

import java.util.ArrayList;

/**
 * 그룹 제목과 그 그룹에 속한 중복 파일 목록을 담는 데이터 모델입니다.
 */
public class DuplicateGroup {
    public String titleGroup;
    /**
     * Stays null until assigned. toString then prints null instead of throwing.
     */
    public ArrayList<DuplicateItem> listDuplicate;

    @Override
    public String toString() {
        return "DataModel{" + "titleGroup='" + titleGroup + '\'' + ", listDuplicate=" + listDuplicate + '}';
    }
}
