package app.ui.duplicate.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * 목록에 표시되는 개별 파일 항목 모델입니다.
 * 이름, 경로, 아이콘, 크기, 타입, 선택 여부 등을 담습니다.
 */
public class DuplicateFile {
    public Drawable icon;
    public String name;
    public String path;

    public long size;
    public int type;

    public boolean selected;
    public Uri uri;
    public String typeName;

    /**
     * uri is not a constructor parameter and stays null until a caller assigns it. Every other
     * field comes from the arguments.
     */
    public DuplicateFile(String name, String path, Drawable icon, long size, int type, String typeName, boolean selected
    ) {
        this.size = size;
        this.name = name;
        this.path = path;
        this.icon = icon;
        this.type = type;
        this.typeName = typeName;
        this.selected = selected;
    }
}
