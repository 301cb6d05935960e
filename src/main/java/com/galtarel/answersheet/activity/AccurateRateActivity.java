/*
 * Computes one accuracy figure over all scored exams that have stored answers, and lists those
 * exams. For each exam it counts the answers whose text differs, ignoring case, from the matching
 * question's stored answer. It then groups the exams by wrong count and shows a weighted
 * percentage. The exam ids gathered in names also drive the adapter and DeleteClickListener.
 */
package com.galtarel.answersheet.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.bean.AnswerDetail;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.bean.score.ScoredExam;
import com.galtarel.answersheet.db.AnswerDao;
import com.galtarel.answersheet.db.ExamDao;
import com.galtarel.answersheet.db.QuestionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccurateRateActivity extends BaseActivity {

	ExecutorService executor;
	private ListView listView ;
	/**
	 * Holds the ids of exams with at least one answer; it is package-visible so
	 * DeleteClickListener can read it.
	 */
	List	names;
	/**
	 * 初始化窗体内的控件
	 */
	@Override
	public void  initViews(){
		executor = Executors.newSingleThreadExecutor();
		listView = (ListView)findViewById(R.id.main_list_exam_id);
		TextView tvCancel = (TextView)findViewById(R.id.accurate_rate_title_left_button);
		tvCancel.setOnClickListener(new FinishClickListener(this));
		TextView tvDelete = (TextView)findViewById(R.id.accurate_rate_title_right_button);
		tvDelete.setOnClickListener(new DeleteClickListener(this));
		
		List<ScoredExam> exams = ExamDao.getExamsWithScore();
		names = new ArrayList<String>();
		Map<String,Integer> wrongCount = new HashMap<String,Integer>();
		for(int i=0;i<exams.size();i++){
			ScoredExam exam = exams.get(i);
			List<AnswerDetail> answers  = AnswerDao.getAnswersByExam(exam.getExam().getId());
			if(answers.size()>0){
				//仅含有答题信息的试卷计算正确率
				names.add(exam.getExam().getId());
				int tempWrong = 0;
				for(int j=0;j<answers.size();j++){
					AnswerDetail answer = answers.get(j);
					Question q = QuestionDao.getQuestionById(answer.getClassName());
					// An answer whose question is not found counts as neither right nor wrong.
					if(q != null){
						String trueAnswer =  q.getAnswer();
						String stringAnswer = answer.getQuestionId();
						if(!trueAnswer.equalsIgnoreCase(stringAnswer))
							tempWrong++;
					}
				}
				wrongCount.put(exam.getExam().getId(), tempWrong);
			}
		}
		
		// The buckets are 1–2, 3–10 and more than 10 wrong; exams with zero wrong fall into none
		// of them.
		int totalCount,wrong120Count,wrong310Count,wrong11Count;
		wrong120Count =0;wrong11Count=0;wrong310Count=0;
		totalCount = names.size();
		for(int i=0;i<names.size();i++){
			int count = wrongCount.get(names.get(i));
			if(count>=1&&count<=2){
				wrong120Count++;
			}else if(count>=3&&count<=10){
				wrong310Count++;
			}else if(count>10){
				wrong11Count++;
			}
		}
		// With no answered exams the rate stays 1 and is shown as 100%.
		double percent=1;
		if(totalCount!=0){
			// Each exam starts at 1 and loses 1, 1.5 or 2 depending on its bucket. Example: four
			// exams with 0, 0, 2 and 5 wrong give (4 - 1 - 1.5 - 0) / 4 = 0.375, shown as "37.5%".
			// The 1.5 factor makes the division floating-point.
			percent = (totalCount-wrong120Count-wrong310Count*1.5-wrong11Count*2)/totalCount;
		}
		
		
		TextView tvAccurateRate = (TextView)findViewById(R.id.accurate_rate_tv);
		tvAccurateRate.setText(percent*100+"%");
		
		listView.setAdapter(new AccurateRateAdapter(this, names));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accurate_rate);
		initViews();
	}

	

}
