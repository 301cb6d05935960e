/*
 * Shows one student's exam result: the score, a grid of wrongly answered questions and a photo of
 * the answer sheet when a file for it exists. loadData builds the lists from the stored answers
 * and the question keys. The underlined correction text opens a popup with one radio-button row
 * for each answered question. Submitting runs a save task that writes the changed answers,
 * recomputes the score through recalculateScore and calls loadData again. The score, listener and
 * popup fields are package-visible because the listener and task classes read and write them.
 */
package com.galtarel.answersheet.exam.list;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.bean.AnswerDetail;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.db.AnswerDao;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.fragment.BaseFragment;
import com.galtarel.answersheet.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentAnswerFragment extends BaseFragment {
    private static String TAG = "StudentAnswerFragment";
    private View rootView;
    // 考试id
    private String examId;
    // 学生信息
    private Student student;
    // 当前学生考试分数明细
    ScoreBreakdown score;
    // 纠错回调
    CorrectionListener listener;
    // 纠错悬浮窗口
    PopupWindow popup;
    // 分数显示视图
    private TextView scoreView;
    // 纠错按钮
    private TextView correctButton;
    // 错误题目显示表格
    private GridView wrongGrid;
    // 试卷图片显示
    private ImageView photoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent; setupViews must run after this line because it looks up its
        // views in rootView.
        rootView = inflater.inflate(R.layout.layout_student_answer_detail,null);
        setupViews();
        return rootView;
    }

    @Override
    public void setupViews() {
        // 获取考试信息
        examId = getArguments().getString("exam_id");
        scoreView = (TextView) rootView.findViewById(R.id.tv_score);
        correctButton = (TextView) rootView.findViewById(R.id.correct_text);
        // OR-ing the underline flag into the existing paint flags keeps the other flags and draws
        // the correction text underlined.
        correctButton.getPaint().setFlags(correctButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        wrongGrid = (GridView) rootView.findViewById(R.id.answer_list);
        photoView = (ImageView) rootView.findViewById(R.id.photo_view);
        // loadData needs examId and the view references found above, so it runs last.
        loadData();
    }

    /**
     * 设置纠错回调
     * 
     * @param listener
     */
    public void setListener(CorrectionListener listener) {
        // The listener may be null; every use of it shown here checks for null first.
        this.listener = listener;
    }

    /**
     * 加载数据
     */
    @SuppressLint("UseSparseArrays")
    final void loadData() {
        // score comes from the "stuScore" argument only on the first load; after a correction it
        // holds the recalculated value, so a reload shows the new figures.
        if (null == score) {
            score = (ScoreBreakdown) getArguments().getSerializable("stuScore");
        }
        student = StudentDao.getStudentById(score.getPartialCount() + "");
        // 显示分数
        scoreView.setText(score.getMissCount() + "");
        // 错题列表
        List<ExamItemHolder> wrongList = new ArrayList<ExamItemHolder>();
        // 题目对应的答案map
        Map<Integer, String> answerMap = new HashMap<Integer, String>();
        // 纠错列表
        List<ExamItemHolder> correctList = new ArrayList<ExamItemHolder>();
        // 本次考试当前考生所有题目的答案
        List<AnswerDetail> allAnswers = AnswerDao.getAnswersByExamAndStudent(
                examId, student.getStuId() + "");
        // Each answer whose question is found adds one row to the correction list and one entry to
        // answerMap. An answer that also differs from the key, compared ignoring case, adds a row
        // to the wrong grid as well. Answers with no question are skipped. For example, key "B"
        // with answer "b" counts as correct, and key "B" with answer "C" counts as wrong.
        for (int i = 0; i < allAnswers.size(); i++) {
            AnswerDetail answer = (AnswerDetail) allAnswers.get(i);
            Question question = QuestionDao.getQuestionById(answer
                    .getClassName());
            if (null != question) {
                // 对比答案，记录错题
                if (!question.getAnswer().equalsIgnoreCase(
                        answer.getQuestionId())) {
                    ExamItemHolder holder = new ExamItemHolder(this);
                    holder.number = Integer.valueOf(answer.getExamId());
                    holder.rightAnswer = question.getAnswer();
                    holder.answer = answer.getQuestionId();
                    holder.id = Integer.valueOf(answer.getClassName());
                    wrongList.add(holder);
                }
                // 记录正确答案和原答案map
                ExamItemHolder itemHolder = new ExamItemHolder(this);
                itemHolder.number = Integer.valueOf(answer.getExamId());
                itemHolder.rightAnswer = question.getAnswer();
                itemHolder.answer = answer.getQuestionId();
                itemHolder.id = Integer.valueOf(answer.getName());
                correctList.add(itemHolder);
                answerMap.put(itemHolder.id, itemHolder.answer);
            }
        }
        // A new adapter and a new click listener are created on every load, so after a correction
        // the grid and the popup use the fresh lists and answer map.
        wrongGrid.setAdapter(new WrongAnswerAdapter(this, wrongList));
        correctButton.setOnClickListener(new PopupClickListener(this, correctList,
                answerMap));
        // The directory is created if it is missing; the photo itself is only checked for here,
        // never written.
        File tempDir = new File(PreferenceKeys.LOG_DIR_PATH);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // 试卷拍摄图片路径
        String photoPath = tempDir.getAbsolutePath() + "/" + examId + "/"
                + "." + student.getStuAdmissionId() + ".jpg";
        View pContainer = rootView.findViewById(R.id.photo_container);
        Logger.log(TAG, "路径：" + photoPath);
        // The photo container is hidden when no file exists, so the click listener is attached
        // only to a photo that was found.
        if (new File(photoPath).exists()) {
            pContainer.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(new File(photoPath))
                    .into(photoView);
            photoView.setOnClickListener(new PhotoClickListener(this, photoPath));
        } else {
            pContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出窗口并显示纠错列表
     * 
     * @param anchor 父视图
     * @param data 纠错题目列表
     * @param answerMap 当前答案map
     */
    void showPopup(View anchor, List<ExamItemHolder> data,
            Map<Integer, String> answerMap) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_exam_item_list, null);
        // An open popup is closed first so that only one is ever shown; its dismiss listener fires
        // and reports a toggle before the new popup reports its own.
        if (null != popup && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
        // The popup is full width, with a fixed height taken from a dimension resource.
        popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.corretc_sheet_height));
        LinearLayout layout = (LinearLayout) contentView
                .findViewById(R.id.correct_container);
        ((ImageView) contentView.findViewById(R.id.ib_close)).setOnClickListener(
                new DismissClickListener(this));
        ((ImageView) contentView.findViewById(R.id.ib_submit)).setOnClickListener(
                new SubmitClickListener(this, layout, answerMap));
        // One row is added per item, in list order, and each row is tagged with the item id that
        // the save task uses as its key.
        for (int i = 0; i < data.size(); i++) {
            layout.addView(createItemView(data.get(i)));
        }
        // The dismiss listener is set before the popup is shown, so every later close reports
        // through onPopupToggled.
        popup.setOnDismissListener(new PopupDismissListener(this));
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // Opening also reports a toggle, so the callback gets one call when the popup opens and
        // another when it closes.
        if (null != listener) {
            listener.onPopupToggled();
        }
    }

    /**
     * 创建纠错表单项视图
     * 
     * @param holder
     * @return 表单项的视图
     */
    private View createItemView(ExamItemHolder holder) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_question_item, null);
        // The tag carries the item id, which SaveCorrectionTask reads back as an Integer.
        contentView.setTag(holder.id);
        TextView number = (TextView) contentView.findViewById(R.id.question_id);
        RadioGroup group = (RadioGroup) contentView
                .findViewById(R.id.rg_options);
        // The listener is attached before the initial check, so the pre-selected option is colored
        // white right away.
        group.setOnCheckedChangeListener(new OptionCheckedListener(this));
        // 设置数据
        number.setText(holder.number + "");
        // An answer outside A to D, such as an empty string, gives -1 and leaves the row with
        // nothing checked.
        int optionIndex = optionIndex(holder.answer);
        if (-1 != optionIndex) {
            ((RadioButton) group.getChildAt(optionIndex)).setChecked(true);
        }
        return contentView;
    }

    /**
     * 获取option的索引值
     * 
     * @param option 答案选项值
     * @return 索引值
     */
    public int optionIndex(String option) {
        // Maps A, B, C and D to child indexes 0 to 3, ignoring case; for example, "c" gives 2.
        // Anything else, including null, gives -1.
        int index = -1;
        if ("A".equalsIgnoreCase(option)) {
            index = 0;
        } else if ("B".equalsIgnoreCase(option)) {
            index = 1;
        } else if ("C".equalsIgnoreCase(option)) {
            index = 2;
        } else if ("D".equalsIgnoreCase(option)) {
            index = 3;
        }
        return index;
    }

    /**
     * 重新计算分数
     * 
     * @param originScore
     * @return 修正后的分数明细
     */
    ScoreBreakdown recalculateScore(ScoreBreakdown originScore) {
        // Reads the answers back from storage, so the result reflects selections saved just before
        // the call. Questions that are not found are skipped. For each found question, a
        // case-insensitive mismatch counts as wrong, and a match adds the question's score parsed
        // as an integer. For example, matching answers on questions worth 2 and 3, plus one
        // mismatch, give sum 5, rightCount 2 and wrongCount 1.
        List<AnswerDetail> allAnswers = AnswerDao.getAnswersByExamAndStudent(
                examId, student.getStuId() + "");
        ScoreBreakdown newScore = new ScoreBreakdown();
        int sum = 0, rightCount = 0, wrongCount = 0;
        for (int i = 0; i < allAnswers.size(); i++) {
            AnswerDetail answer = (AnswerDetail) allAnswers.get(i);
            Question question = QuestionDao.getQuestionById(answer
                    .getClassName());
            if (null != question) {
                if (!question.getAnswer().equalsIgnoreCase(
                        answer.getQuestionId())) {
                    wrongCount++;
                    continue;
                }
                sum += Integer.valueOf(question.getScore());
                rightCount++;
            }
        }
        // Fields that are not derived from the answers are copied over from originScore unchanged.
        newScore.setCorrectCount(originScore.getCorrectCount());
        newScore.setMissCount(sum);
        newScore.setTotalScore(wrongCount);
        newScore.setRank(rightCount);
        newScore.setPartialCount(originScore.getPartialCount());
        newScore.setTotalQuestions(originScore.getTotalQuestions());
        newScore.setWrongCount(originScore.getWrongCount());
        return newScore;
    }

}
