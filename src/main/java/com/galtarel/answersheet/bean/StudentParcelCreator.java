/*
 * Rebuilds Student objects from a Parcel and makes Student arrays, as Android's Parcelable creator
 * contract requires.
 */
package com.galtarel.answersheet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 * 能对Student快速序列化的帮助类，
 * 注意：写和读的顺序要一致
 * </pre>
 */
class StudentParcelCreator implements Parcelable.Creator<Student> {

    @Override
    public Student createFromParcel(Parcel source) {
        return readStudent(source);
    }

    /**
     * Reads id, name, className and valid in exactly that order. Any other write order puts values
     * into the wrong fields.
     */
    public Student readStudent(Parcel in){
        Student s = new Student();
        s.id = in.readInt();
        s.name = in.readString();
        s.className = in.readString();
        s.valid = in.readInt();
        return s;
    }

    @Override
    public Student[] newArray(int size) {
        return newStudentArray(size);
    }

    public Student[] newStudentArray(int size) {
        return new Student[size];
    }
}
