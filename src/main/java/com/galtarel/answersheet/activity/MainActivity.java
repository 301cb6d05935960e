/*
 * Main screen with three tabbed pages (exams, classes and user) in a ViewPager, plus buttons to
 * add an exam and to scan a QR code. A finished class sync calls onSyncComplete, which refreshes
 * the exam list. Activity results from answering or scanning switch page, reload exams or send the
 * scanned login code to the server. loadAnswerFiles builds exams, questions and students from text
 * files in external storage, and a back press releases the native engine and the database before
 * ending the process.
 */
package com.galtarel.answersheet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.update.UmengUpdateAgent;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.classes.list.ClassesFragment;
import com.galtarel.answersheet.classes.list.SyncListener;
import com.galtarel.answersheet.db.ClassDao;
import com.galtarel.answersheet.db.ExamDao;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.db2.DatabaseManager;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.exam.list.ExamListFragment;
import com.galtarel.answersheet.user.fragment.UserFragment;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.views.PagerSlidingTabStrip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.opencv.android.OpenCVLoader;

public class MainActivity extends BaseActivity implements SyncListener {

    /**
     * These request codes tell the two results apart in onActivityResult.
     */
    static final int REQUEST_CODE_ANSWER = 1001;
    static final int REQUEST_CODE_SCAN = 2015;
    /*******************************************
     * mapping views
     ******************************************/
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Insertion order is the tab order: index 0 is exams, 1 is classes and 2 is user.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private ExamListFragment examFragment;
    ClassesFragment classFragment;
    private UserFragment userFragment;

    private static final String TAG = "MainActivity";
    /*****************************
     * Callback
     ****************************/
    private AsyncHttpResponseHandler scanCallback = new QrLoginCallback(MainActivity.this);

    // 加载opencv
    static {
        // This is the same native loading as the splash screen; the native methods below need
        // these libraries.
        if (!OpenCVLoader.initDebug()) {
            Logger.error(TAG, "opencv 初始化错误");
        } else {
            System.loadLibrary("opencv_java");
            System.loadLibrary("process_frame");
        }
    }
    /**
     * 初始化窗体内的控件
     */
    @Override
    public void  initViews(){

        //查找viewpager
        viewPager = (ViewPager)findViewById(R.id.main_pager);

        //加载测验列表fragments
        examFragment =new ExamListFragment();
        // Each fragment gets its tab title through a "title" argument.
        Bundle bundle1 = new Bundle();
        bundle1.putString("title", "测验");
        examFragment.setArguments(bundle1);

        fragments.add(examFragment);

        classFragment = new ClassesFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("title", "班级");
        classFragment.setArguments(bundle2);
        // Registers this activity so a finished class sync calls onSyncComplete.
        classFragment.setSyncListener(this);
        fragments.add(classFragment);

        userFragment = new UserFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("title", "我");
        userFragment.setArguments(bundle3);
        fragments.add(userFragment);

        tabStrip =(PagerSlidingTabStrip)findViewById(R.id.tabs);
        //设置viewpager预加载页面数量
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MainPagerAdapter(MainActivity.this, getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);

        ImageView addExamBtn = (ImageView)findViewById(R.id.main_add_exam_btn);
        addExamBtn.setOnClickListener(new AddExamClickListener(MainActivity.this));

        ImageView scanBtn = (ImageView)findViewById(R.id.main_scan_btn);
        scanBtn.setOnClickListener(new CaptureClickListener(MainActivity.this));		

        // Opens the exams tab when classes exist and the classes tab otherwise.
        int defaultPage = ClassDao.hasClasses() ? 0 : 1;
        viewPager.setCurrentItem(defaultPage);
    }

    public native void initScanEngine();
    public native void destroyScanEngine();
    public native void SetSaveLogDirectory(String logPath);

    /**
     * Reads each file in the AnswerFiles directory of external storage. For each file it inserts
     * an exam titled from the file name and dated today, adds one single-point question per answer
     * letter, and builds a student; all the students are inserted together after the loop. A
     * message is shown when the directory is absent.
     */
    protected void loadAnswerFiles() throws IOException {
        Date date = new Date();
        String examTime = new SimpleDateFormat("yyyy.MM.dd", 
                Locale.CHINA).format(date);
        File path = new File(Environment.getExternalStorageDirectory().getPath()+"/AnswerFiles");
        if(path.exists()){
            File[] files = path.listFiles();
            File file;
            String filename;
            List<Student> ss = new ArrayList<Student>();
            for(int k = 0;k<files.length;k++){
                file = files[k];
                filename = file.getName();
                // Every file name must contain a dot, or substring throws. "12.txt" gives "12", so
                // the admission id becomes "012".
                filename = filename.substring(0, filename.indexOf("."));

                Student student = new Student();
                student.setStuAdmissionId("0"+filename);
                student.setStuName("stu-0"+filename);
                // The student id follows the order of the directory listing.
                student.setStuId(k);
                ss.add(student);

                //插入测试
                long examId = ExamDao.insertExam("测试0"+filename.trim(), examTime);
                //插入试题
                //读取答案文本文件,插入试题
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        new FileInputStream(file)));
                String line=null;
                // Holds at most 60 answer letters, which is 12 lines of five or more characters; a
                // 13th such line in one file throws ArrayIndexOutOfBoundsException.
                char[] answersChars = new char[60];
                List<Question> questions;
                int index = 0;
                //读取答案文本文件
                while ((line = br.readLine()) != null) {
                    // Only the first five characters of a line count, and lines shorter than five
                    // are skipped.
                    if (line.length() >= 5) {
                        answersChars[index++] = line.charAt(0);
                        answersChars[index++] = line.charAt(1);
                        answersChars[index++] = line.charAt(2);
                        answersChars[index++] = line.charAt(3);
                        answersChars[index++] = line.charAt(4);
                    }
                }
                //构造questions，插入数据库
                questions = new ArrayList<Question>();
                // Question indexes are 1-based. Example: lines "ABCDA" and "DCBAB" give index 10
                // and ten questions, with question 1 answered "A" and question 10 answered "B".
                for (int i = 1; i <= index; i++) {
                    Question question = new Question();
                    question.setAnswer(String.valueOf(answersChars[i - 1]));
                    question.setExamId(String.valueOf(examId));
                    question.setQuestionIndex(String.valueOf(i));
                    question.setScore("1");
                    questions.add(question);
                }

                QuestionDao.insertQuestions(questions);

                Logger.info(TAG, "录入文件："+filename+" , index = "+index);
                // 关闭
                br.close();
            }
            // Students are inserted only after every file has been read, so an exception midway
            // leaves the exams and questions already inserted but no students.
            StudentDao.insertStudents(ss);
        }else{
            showMessage("没有答案文件夹");
        }
    }

    /**
     * Runs when the class sync registered in initViews reports completion.
     */
    @Override
    public void onSyncComplete() {
        //界面刷新
        examFragment.reloadExams();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_ANSWER == requestCode) {
                // After answering, the exams tab is shown with fresh data.
                viewPager.setCurrentItem(0);
                examFragment.reloadExams();
            } else if (REQUEST_CODE_SCAN == requestCode) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String url = bundle.getString("result");
                    Logger.info(TAG, "二维码扫描返回： "+url);
                    if (!url.startsWith("http://")) {
                        showMessage("非法的二维码");
                        return;
                    }

                    int index = url.indexOf("=");
                    if(-1 == index){
                        showMessage("非法的二维码");
                        return;
                    }

                    String qrCode = url.substring(index + 1);
                    try{
                        // A ServerUnreachableException from the call is caught here and its
                        // message is shown to the user.
                        ServerApi.qrcodeLogin(qrCode, scanCallback);
                    }catch(ServerUnreachableException ex){
                        ex.printStackTrace();
                        showMessage(ex.getErrorMessage());
                    }

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The native engine and the database are released first, because killProcess ends the
        // process without further lifecycle callbacks.
        destroyScanEngine();
        DatabaseManager.release();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_main);
        initViews();
        // The update check runs after the views are built.
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
